/*
 * One line of a score history, with an actionName, score and gold amounts and a ctime, all as
 * strings. GetMemberScoreResp holds score and gold as Integers, so comparing them needs
 * Integer.parseInt, which throws on empty or non-numeric text.
 */
package com.taltator.gyt.sn.po.resp;

public class ScoreDetailResp {

    private String actionName;

    private String score;

    private String gold;

    private String ctime;

    public String getActionName() {
        return actionName;
    }

    public String getCtime() {
        return ctime;
    }

    public String getGold() {
        return gold;
    }

    public String getScore() {
        return score;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setScore(String score) {
        this.score = score;
    }

}
