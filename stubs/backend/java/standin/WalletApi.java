/*
 * Part of the stand-in backend (see Backend): the wallet endpoints (transaction/..., transfer/..., coupon/..., card/scanToCash, withdraw/...).
 */
package standin;

class WalletApi {

    static void register(Backend b) {
    }
}
