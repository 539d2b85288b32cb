package com.mj.leap.model;

import lombok.Data;

@Data
public class PayType {
    private int payType;
    private String price;
    private String time;

    @Override
    public String toString() {
        return "PayType(payType=" + getPayType() + ", price=" + getPrice() + ", time=" + getTime() + ")";
    }
}
