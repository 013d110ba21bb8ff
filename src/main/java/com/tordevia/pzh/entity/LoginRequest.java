/*
 * Read-only holder of a login reply; with no setters or constructor, its fields can only be set by
 * reflection.
 */
package com.tordevia.pzh.entity;

import java.util.List;

/**
 * loginForRegister 的返回内容: 令牌、用户 id 与用户的卡。
 */
public class LoginRequest {
    private String token;
    private String userId;
    private List<Card> cardList;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public List<Card> getCardList() {
        return cardList;
    }
}
