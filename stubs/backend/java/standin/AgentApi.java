/*
 * Part of the stand-in backend (see Backend): the agent endpoints (agent/..., offline/..., trial_fund/...).
 */
package standin;

class AgentApi {

    static void register(Backend b) {
    }
}
