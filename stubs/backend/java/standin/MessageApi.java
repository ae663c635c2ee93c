/*
 * Part of the stand-in backend (see Backend): the message endpoints (message/...) and the
 * announcement page. Announcements are for everyone; private messages (news) belong to one
 * account UID, and reading one marks it read in this run's memory.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MessageApi {

    static void register(Backend b) {
        // Announcement titles, newest first; last_id pages on after that announcement.
        b.on("message/getAnnouncementList", r -> Backend.ok(page(announcements(b), r, false)));
        // The account's private messages, newest first, with their read state.
        b.on("message/getNewsList", r -> Backend.ok(page(news(b, r.account()), r, true)));
        b.on("message/getNewsContent", r -> {
            JsonObject msg = find(news(b, r.account()), r.get("id"));
            if (msg == null) {
                throw new Backend.Fail("_6001", "This message does not exist");
            }
            msg.addProperty("is_read", "1");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", msg.get("id").getAsString());
            data.put("title", msg.get("title").getAsString());
            data.put("content", msg.get("content").getAsString());
            return Backend.ok(data);
        });
        // Every announcement id (the app remembers which it has seen), the unread message ids and
        // the unread records: the account's settled orders not yet opened.
        b.on("message/getUnreadMessageId", r -> {
            Account a = r.account();
            List<String> announcementIds = new ArrayList<>();
            for (JsonElement e : announcements(b)) {
                announcementIds.add(e.getAsJsonObject().get("id").getAsString());
            }
            List<String> unread = new ArrayList<>();
            for (JsonElement e : news(b, a)) {
                if (!"1".equals(e.getAsJsonObject().get("is_read").getAsString())) {
                    unread.add(e.getAsJsonObject().get("id").getAsString());
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("announcement_id", announcementIds);
            data.put("unread_news_id", unread);
            List<String> records = new ArrayList<>();
            for (Records.Order o : b.orders) {
                if (o.uid.equals(a.uid) && !"0".equals(o.status) && !o.read) {
                    records.add(o.order_id);
                }
            }
            data.put("unread_records_id", records);
            return Backend.ok(data);
        });
        b.page("frontend/message/getAnnouncementContent", r -> {
            JsonObject ann = find(announcements(b), r.get("id"));
            if (ann == null) {
                return "<html><body><h1>No such announcement</h1></body></html>";
            }
            return "<html><body><h1>" + ann.get("title").getAsString() + "</h1><p>"
                    + ann.get("content").getAsString() + "</p></body></html>";
        });
    }

    static JsonArray announcements(Backend b) {
        return b.data.getAsJsonObject("messages").getAsJsonArray("announcements");
    }

    /** The account's messages (an empty list, kept, for an account that has none yet). */
    static JsonArray news(Backend b, Account a) {
        JsonObject all = b.data.getAsJsonObject("messages").getAsJsonObject("news");
        if (!all.has(a.uid)) {
            all.add(a.uid, new JsonArray());
        }
        return all.getAsJsonArray(a.uid);
    }

    static JsonObject find(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The rows after last_id (from the start without one), at most limit (10 when not sent). */
    static List<Map<String, Object>> page(JsonArray list, Request r, boolean withReadState) {
        String lastId = r.get("last_id");
        int limit = r.getInt("limit", 10);
        boolean started = lastId.isEmpty();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (!started) {
                started = o.get("id").getAsString().equals(lastId);
                continue;
            }
            if (rows.size() == limit) {
                break;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", o.get("id").getAsString());
            row.put("title", o.get("title").getAsString());
            if (withReadState) {
                row.put("is_read", o.get("is_read").getAsString());
            }
            rows.add(row);
        }
        return rows;
    }
}
