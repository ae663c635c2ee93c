package com.lorvonia.mohasomnanglite.api.bean;

/**
 * Answer of hall/GetNowNextBall: the current and next match, in the shape of the home football
 * region.
 */
public class GetNowNextBallBean {

    private String code;
    private GetData30Bean_FG.InfoBean.BallBean data;

    public String getCode() {
        return code;
    }

    public GetData30Bean_FG.InfoBean.BallBean getData() {
        return data;
    }
}
