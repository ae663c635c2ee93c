/*
 * Carries one bet selection: contest, game and role ids, amount and odd, optional display names
 * and an odds-change flag. Four constructors fill more or fewer of these fields. Whatever a
 * constructor leaves out stays null, or 0 for flag_odds_change, until a setter runs. There is no
 * no-arg constructor, so each instance starts with at least a contest_id.
 */
package com.lorvonia.mohasomnanglite.api.bean;

public class WorldCupBetBean {

    private String contest_id;
    private String game_id;
    private String role_id;
    private String amount;
    private String odd;
    private String role_name;
    private String game_name;
    /**
     * A primitive int, so it is 0 unless the eight-argument constructor or the setter gives it a
     * value.
     */
    private int flag_odds_change;

    /**
     * Sets only contest_id; game_id, role_id, amount, odd and both names stay null.
     */
    public WorldCupBetBean(String contest_id) {
        this.contest_id = contest_id;
    }

    /**
     * Same as the eight-argument form minus the flag, which stays 0.
     */
    public WorldCupBetBean(String contest_id, String game_id, String role_id, String amount, String odd, String role_name, String game_name) {
        this.contest_id = contest_id;
        this.game_id = game_id;
        this.role_id = role_id;
        this.amount = amount;
        this.odd = odd;
        this.role_name = role_name;
        this.game_name = game_name;
    }

    public WorldCupBetBean(String contest_id, String game_id, String role_id, String amount, String odd, String role_name, String game_name, int flag_odds_change) {
        this.contest_id = contest_id;
        this.game_id = game_id;
        this.role_id = role_id;
        this.amount = amount;
        this.odd = odd;
        this.role_name = role_name;
        this.game_name = game_name;
        this.flag_odds_change = flag_odds_change;
    }

    /**
     * Fills ids, amount and odd only; role_name and game_name stay null, and the flag stays 0.
     */
    public WorldCupBetBean(String contest_id, String game_id, String role_id, String amount, String odd) {
        this.contest_id = contest_id;
        this.game_id = game_id;
        this.role_id = role_id;
        this.amount = amount;
        this.odd = odd;
    }

    public int getFlag_odds_change() {
        return flag_odds_change;
    }

    public void setFlag_odds_change(int flag_odds_change) {
        this.flag_odds_change = flag_odds_change;
    }

    public String getContest_id() {
        return contest_id;
    }

    public void setContest_id(String contest_id) {
        this.contest_id = contest_id;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOdd() {
        return odd;
    }

    public void setOdd(String odd) {
        this.odd = odd;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    /**
     * Null fields print as the text null inside quotes, for example role_name='null' after the
     * five-argument constructor, which looks the same as a name that really is "null".
     */
    @Override
    public String toString() {
        return "WorldCupBetBean{" +
                "contest_id='" + contest_id + '\'' +
                ", game_id='" + game_id + '\'' +
                ", role_id='" + role_id + '\'' +
                ", amount='" + amount + '\'' +
                ", odd='" + odd + '\'' +
                ", role_name='" + role_name + '\'' +
                ", game_name='" + game_name + '\'' +
                ", flag_odds_change=" + flag_odds_change +
                '}';
    }
}
