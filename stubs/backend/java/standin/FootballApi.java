/*
 * Part of the stand-in backend (see Backend): the football endpoints (ball/...).
 */
package standin;

class FootballApi {

    static void register(Backend b) {
    }
}
