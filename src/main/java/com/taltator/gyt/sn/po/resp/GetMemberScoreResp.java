/*
 * Response holding a member's score and gold along with memberId and companyId. It extends
 * BaseResp like the step and message responses and adds four boxed Integers that may be null, so
 * check before doing arithmetic on gold or score.
 */
package com.taltator.gyt.sn.po.resp;

public class GetMemberScoreResp extends BaseResp {

    private Integer memberId;

    private Integer companyId;

    private Integer gold;

    private Integer score;

    public Integer getCompanyId() {
        return companyId;
    }

    public Integer getGold() {
        return gold;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public Integer getScore() {
        return score;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public void setGold(Integer gold) {
        this.gold = gold;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

}
