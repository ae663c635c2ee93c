/*
 * Part of the stand-in backend (see Backend): the home feed, quick bets, games and user info endpoints (hall/GetData30, smallGame/..., me/GetUserInfo, ...).
 */
package standin;

class HomeApi {

    static void register(Backend b) {
    }
}
