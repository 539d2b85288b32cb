/*
 * Account record with Lombok accessors.
 */
package com.mj.leap.model;

import lombok.Data;

@Data
public class User {
    /**
     * The primitive userId and age default to 0 rather than null.
     */
    private int userId;
    private String username;
    private String nickname;
    private String password;
    private String email;
    private String phoneNum;
    private int age;
    private long createdTime;
    private long vip;
    private String invitationCode;
}
