/*
 * Part of the stand-in backend (see Backend): the message endpoints (message/...).
 */
package standin;

class MessageApi {

    static void register(Backend b) {
    }
}
