/*
 * Part of the stand-in backend (see Backend): the lottery endpoints: draws, results, orders (hall/..., order/...).
 */
package standin;

class LotteryApi {

    static void register(Backend b) {
    }
}
