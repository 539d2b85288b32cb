/*
 * Pay option: an integer type code, with price and time held as strings.
 */
package com.mj.leap.model;

import lombok.Data;

@Data
public class PayType {
    private int payType;
    private String price;
    private String time;
}
