/*
 * Part of the stand-in backend (see Backend): the points, level and activity-record endpoints (task/..., points/..., level/..., card/list, Promotion/...).
 */
package standin;

class PointsApi {

    static void register(Backend b) {
    }
}
