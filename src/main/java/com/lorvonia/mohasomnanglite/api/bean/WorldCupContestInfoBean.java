/*
 * Holds a server reply (a code, a message, a list of contest entries and a list of role entries)
 * and lets it travel between Android components as a Parcel. Each nested type rebuilds itself from
 * a Parcel in its protected constructor and writes itself back in writeToParcel; the two must read
 * and write the same values in the same order, because a Parcel has no field names, only position.
 * Nested lists and objects are handed to the Parcel together with their own CREATOR, so
 * WorldCupContestInfoBean, DataBean, GameInfoBean and OddInfoBean form one tree that is parcelled
 * in a single pass from the top down. Setters store the caller's objects as given, so a list
 * passed in is shared, not duplicated.
 */
package com.lorvonia.mohasomnanglite.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Top of the tree: a Parcel holds code, message, then the data list, then the gamerole list, in
 * that order.
 */
public class WorldCupContestInfoBean implements Parcelable {

    private String code;
    private String message;
    /**
     * Contest entries; comes back null from a Parcel if it was written as null.
     */
    private List<DataBean> data;
    private List<GameroleBean> gamerole;

    /**
     * Reads code, message, data, gamerole in exactly the order writeToParcel writes them; moving
     * one read without the matching write shifts every later value into the wrong field.
     */
    protected WorldCupContestInfoBean(Parcel in) {
        code = in.readString();
        message = in.readString();
        // createTypedArrayList builds each element through DataBean.CREATOR, so a written list of
        // 2 entries comes back as an ArrayList of size 2, an empty list as an empty ArrayList, and
        // a null list as null.
        data = in.createTypedArrayList(DataBean.CREATOR);
        gamerole = in.createTypedArrayList(GameroleBean.CREATOR);
    }

    /**
     * The Parcelable contract needs this public static final field named CREATOR; the platform
     * uses it to rebuild the object, for example from Intent extras or a Bundle.
     */
    public static final Creator<WorldCupContestInfoBean> CREATOR = new Creator<WorldCupContestInfoBean>() {
        @Override
        public WorldCupContestInfoBean createFromParcel(Parcel in) {
            return new WorldCupContestInfoBean(in);
        }

        @Override
        public WorldCupContestInfoBean[] newArray(int size) {
            // Returns an array of the given size whose slots are all null; the platform fills
            // them.
            return new WorldCupContestInfoBean[size];
        }
    };

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<GameroleBean> getGamerole() {
        return gamerole;
    }

    public void setGamerole(List<GameroleBean> gamerole) {
        this.gamerole = gamerole;
    }

    @Override
    public String toString() {
        // The list fields print through List.toString, which calls each element's toString, so the
        // text holds the whole nested tree.
        return "WorldCupContestInfoBean{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", gamerole=" + gamerole +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(message);
        // writeTypedList writes the element count and then each DataBean through its own
        // writeToParcel, so the nested types must keep their own read and write orders aligned as
        // well.
        dest.writeTypedList(data);
        dest.writeTypedList(gamerole);
    }

    /**
     * Role entry with six string fields, all of them carried through the Parcel in declaration
     * order.
     */
    public static class GameroleBean implements Parcelable {

        private String id;
        private String name;
        private String level;
        private String upid;
        private String sort;
        private String status;

        /**
         * Reads id, name, level, upid, sort, status; this order must match writeToParcel below one
         * for one.
         */
        protected GameroleBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            level = in.readString();
            upid = in.readString();
            sort = in.readString();
            status = in.readString();
        }

        /**
         * Used by the outer bean's createTypedArrayList to rebuild each role in the gamerole list.
         */
        public static final Creator<GameroleBean> CREATOR = new Creator<GameroleBean>() {
            @Override
            public GameroleBean createFromParcel(Parcel in) {
                return new GameroleBean(in);
            }

            @Override
            public GameroleBean[] newArray(int size) {
                return new GameroleBean[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getUpid() {
            return upid;
        }

        public void setUpid(String upid) {
            this.upid = upid;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "GameroleBean{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", level='" + level + '\'' +
                    ", upid='" + upid + '\'' +
                    ", sort='" + sort + '\'' +
                    ", status='" + status + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the six strings in the same order the Parcel constructor reads them; writeString
         * accepts null and the read returns null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(level);
            dest.writeString(upid);
            dest.writeString(sort);
            dest.writeString(status);
        }
    }

    /**
     * One contest entry: string fields, one nested BodanInfoBean, a list of GameInfoBean and an
     * int item_status.
     */
    public static class DataBean implements Parcelable {

        private String game_type;
        private String home;
        private String guest;
        private String start_time;
        private String stop_bet_time;
        private String rangfen;
        private String status;
        private BodanInfoBean bodan_info;
        private String event_info;
        private String contest_id;
        private List<GameInfoBean> game_info;
        /**
         * Plain int, so an entry built by the no-argument constructor starts at 0; it is the last
         * value in the Parcel layout.
         */
        private int item_status;
        /**
         * Lets code build an entry directly and fill it through setters; all object fields start
         * null and item_status starts 0.
         */
        public DataBean() {


        }
        /**
         * Reads the same twelve values in the same order as writeToParcel: seven strings,
         * bodan_info, two strings, game_info, then item_status.
         */
        protected DataBean(Parcel in) {
            game_type = in.readString();
            home = in.readString();
            guest = in.readString();
            start_time = in.readString();
            stop_bet_time = in.readString();
            rangfen = in.readString();
            status = in.readString();
            // readParcelable reads the class name that writeParcelable stored and rebuilds the
            // object with that class's CREATOR; passing BodanInfoBean's class loader lets it
            // resolve this nested class, and a null written value comes back as null.
            bodan_info = in.readParcelable(BodanInfoBean.class.getClassLoader());
            event_info = in.readString();
            contest_id = in.readString();
            // Each GameInfoBean is rebuilt through its own CREATOR, so the nested odd lists are
            // read here as part of this call.
            game_info = in.createTypedArrayList(GameInfoBean.CREATOR);
            // Must stay last, matching the writeInt at the end of writeToParcel.
            item_status = in.readInt();
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public int getItem_status() {
            return item_status;
        }

        public void setItem_status(int item_status) {
            this.item_status = item_status;
        }

        public String getGame_type() {
            return game_type;
        }

        public void setGame_type(String game_type) {
            this.game_type = game_type;
        }

        public String getHome() {
            return home;
        }

        public void setHome(String home) {
            this.home = home;
        }

        public String getGuest() {
            return guest;
        }

        public void setGuest(String guest) {
            this.guest = guest;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getStop_bet_time() {
            return stop_bet_time;
        }

        public void setStop_bet_time(String stop_bet_time) {
            this.stop_bet_time = stop_bet_time;
        }

        public String getRangfen() {
            return rangfen;
        }

        public void setRangfen(String rangfen) {
            this.rangfen = rangfen;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public BodanInfoBean getBodan_info() {
            return bodan_info;
        }

        public void setBodan_info(BodanInfoBean bodan_info) {
            this.bodan_info = bodan_info;
        }

        public String getEvent_info() {
            return event_info;
        }

        public void setEvent_info(String event_info) {
            this.event_info = event_info;
        }

        public String getContest_id() {
            return contest_id;
        }

        public void setContest_id(String contest_id) {
            this.contest_id = contest_id;
        }

        public List<GameInfoBean> getGame_info() {
            return game_info;
        }

        /**
         * Stores the given list reference without copying.
         */
        public void setGame_info(List<GameInfoBean> game_info) {
            this.game_info = game_info;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "game_type='" + game_type + '\'' +
                    ", home='" + home + '\'' +
                    ", guest='" + guest + '\'' +
                    ", start_time='" + start_time + '\'' +
                    ", stop_bet_time='" + stop_bet_time + '\'' +
                    ", rangfen='" + rangfen + '\'' +
                    ", status='" + status + '\'' +
                    ", bodan_info=" + bodan_info +
                    ", event_info='" + event_info + '\'' +
                    ", contest_id='" + contest_id + '\'' +
                    ", game_info=" + game_info +
                    ", item_status=" + item_status +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The flags value is passed on to the nested writeParcelable call.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(game_type);
            dest.writeString(home);
            dest.writeString(guest);
            dest.writeString(start_time);
            dest.writeString(stop_bet_time);
            dest.writeString(rangfen);
            dest.writeString(status);
            // Stores the class name followed by the object's own fields, or a null marker when
            // bodan_info is null, which is why the reader needs a class loader.
            dest.writeParcelable(bodan_info, flags);
            dest.writeString(event_info);
            dest.writeString(contest_id);
            dest.writeTypedList(game_info);
            // Written last; adding a field before it means adding its read before readInt in the
            // Parcel constructor too.
            dest.writeInt(item_status);
        }

        /**
         * Describes one game inside a contest entry: its name, an id string, a flat list of odds,
         * a grid of odds and an int flag.
         */
        public static class GameInfoBean implements Parcelable {

            private String game_name;
            private String role_name_id;
            /**
             * Declared as ArrayList to match what createTypedArrayList returns; the setter accepts
             * only an ArrayList while the getter hands it out as a List.
             */
            private ArrayList<OddInfoBean> odd_info;

            /**
             * List of rows, each row an ArrayList of OddInfoBean, so one game can hold a
             * two-dimensional grid of odds.
             */
            private ArrayList<ArrayList<OddInfoBean>> bodan_odd_info;

            private int flag_bodan;

            /**
             * Lets code build a game directly and fill it through setters; lists start null and
             * flag_bodan starts 0.
             */
            public GameInfoBean() {

            }

            /**
             * Reads game_name, role_name_id, odd_info, flag_bodan; these are the same four values,
             * in the same order, that writeToParcel writes.
             */
            protected GameInfoBean(Parcel in) {
                game_name = in.readString();
                role_name_id = in.readString();
                // Each OddInfoBean is rebuilt through OddInfoBean.CREATOR, which reads its six
                // values in turn.
                odd_info = in.createTypedArrayList(OddInfoBean.CREATOR);
                flag_bodan = in.readInt();
            }

            public static final Creator<GameInfoBean> CREATOR = new Creator<GameInfoBean>() {
                @Override
                public GameInfoBean createFromParcel(Parcel in) {
                    return new GameInfoBean(in);
                }

                @Override
                public GameInfoBean[] newArray(int size) {
                    return new GameInfoBean[size];
                }
            };

            public ArrayList<ArrayList<OddInfoBean>> getBodan_odd_info() {
                return bodan_odd_info;
            }

            public void setBodan_odd_info(ArrayList<ArrayList<OddInfoBean>> bodan_odd_info) {
                this.bodan_odd_info = bodan_odd_info;
            }

            public int getFlag_bodan() {
                return flag_bodan;
            }

            public void setFlag_bodan(int flag_bodan) {
                this.flag_bodan = flag_bodan;
            }

            public String getGame_name() {
                return game_name;
            }

            public void setGame_name(String game_name) {
                this.game_name = game_name;
            }

            public String getRole_name_id() {
                return role_name_id;
            }

            public void setRole_name_id(String role_name_id) {
                this.role_name_id = role_name_id;
            }

            /**
             * Returns the same ArrayList object the bean holds, typed as List.
             */
            public List<OddInfoBean> getOdd_info() {
                return odd_info;
            }

            public void setOdd_info(ArrayList<OddInfoBean> odd_info) {
                this.odd_info = odd_info;
            }

            @Override
            public String toString() {
                return "GameInfoBean{" +
                        "game_name='" + game_name + '\'' +
                        ", role_name_id='" + role_name_id + '\'' +
                        ", odd_info=" + odd_info +
                        ", bodan_odd_info=" + bodan_odd_info +
                        ", flag_bodan=" + flag_bodan +
                        '}';
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes four values; the int goes after the typed list, so the reader must take the
             * list before readInt.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(game_name);
                dest.writeString(role_name_id);
                dest.writeTypedList(odd_info);
                dest.writeInt(flag_bodan);
            }

            /**
             * One odd entry: four strings, two ints and an amount string; its only constructor
             * takes a Parcel, so instances come through CREATOR or from code in the same package
             * or a subclass.
             */
            public static class OddInfoBean implements Parcelable {

                private String role_name;
                private String role_id;
                private String role_name_id;
                private String odd;
                private int select_status;

                private int flag_odds_change;

                private String amount;


                /**
                 * Reads role_name, role_id, role_name_id, odd, select_status, amount; the int sits
                 * between strings, so it must keep its place or every later string read is
                 * misaligned.
                 */
                protected OddInfoBean(Parcel in) {
                    role_name = in.readString();
                    role_id = in.readString();
                    role_name_id = in.readString();
                    odd = in.readString();
                    select_status = in.readInt();
                    amount = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(role_name);
                    dest.writeString(role_id);
                    dest.writeString(role_name_id);
                    dest.writeString(odd);
                    dest.writeInt(select_status);
                    dest.writeString(amount);
                }



                /**
                 * Plain int that starts at 0 when the object is built from a Parcel.
                 */
                public int getFlag_odds_change() {
                    return flag_odds_change;
                }

                public void setFlag_odds_change(int flag_odds_change) {
                    this.flag_odds_change = flag_odds_change;
                }

                public String getAmount() {
                    return amount;
                }

                public void setAmount(String amount) {
                    this.amount = amount;
                }

                public int getSelect_status() {
                    return select_status;
                }

                public void setSelect_status(int select_status) {
                    this.select_status = select_status;
                }

                public String getRole_name() {
                    return role_name;
                }

                public void setRole_name(String role_name) {
                    this.role_name = role_name;
                }

                public String getRole_id() {
                    return role_id;
                }

                public void setRole_id(String role_id) {
                    this.role_id = role_id;
                }

                public String getRole_name_id() {
                    return role_name_id;
                }

                public void setRole_name_id(String role_name_id) {
                    this.role_name_id = role_name_id;
                }

                public String getOdd() {
                    return odd;
                }

                public void setOdd(String odd) {
                    this.odd = odd;
                }

                /**
                 * Used by GameInfoBean's createTypedArrayList to rebuild each element of odd_info.
                 */
                public static final Creator<OddInfoBean> CREATOR = new Creator<OddInfoBean>() {
                    @Override
                    public OddInfoBean createFromParcel(Parcel in) {
                        return new OddInfoBean(in);
                    }

                    @Override
                    public OddInfoBean[] newArray(int size) {
                        return new OddInfoBean[size];
                    }
                };

                /**
                 * Prints all seven fields, including the two ints.
                 */
                @Override
                public String toString() {
                    return "OddInfoBean{" +
                            "role_name='" + role_name + '\'' +
                            ", role_id='" + role_id + '\'' +
                            ", role_name_id='" + role_name_id + '\'' +
                            ", odd='" + odd + '\'' +
                            ", select_status=" + select_status +
                            ", flag_odds_change=" + flag_odds_change +
                            ", amount='" + amount + '\'' +
                            '}';
                }

                @Override
                public int describeContents() {
                    return 0;
                }
            }
        }

        /**
         * Game-like block held once per contest entry: a name, an id string and a grid of
         * OddInfoBean rows.
         */
        public static class BodanInfoBean implements Parcelable {

            private String game_name;
            private String role_name_id;

            /**
             * List of rows, each an ArrayList of OddInfoBean, set and read through the accessors
             * below.
             */
            private ArrayList<ArrayList<GameInfoBean.OddInfoBean>> odd_info;

            /**
             * Reads game_name then role_name_id, the same two values in the same order that
             * writeToParcel writes.
             */
            protected BodanInfoBean(Parcel in) {
                game_name = in.readString();
                role_name_id = in.readString();
            }

            /**
             * Used by readParcelable in DataBean's Parcel constructor once the stored class name
             * resolves to this class.
             */
            public static final Creator<BodanInfoBean> CREATOR = new Creator<BodanInfoBean>() {
                @Override
                public BodanInfoBean createFromParcel(Parcel in) {
                    return new BodanInfoBean(in);
                }

                @Override
                public BodanInfoBean[] newArray(int size) {
                    return new BodanInfoBean[size];
                }
            };

            public String getGame_name() {
                return game_name;
            }

            public void setGame_name(String game_name) {
                this.game_name = game_name;
            }

            public String getRole_name_id() {
                return role_name_id;
            }

            public void setRole_name_id(String role_name_id) {
                this.role_name_id = role_name_id;
            }

            public ArrayList<ArrayList<GameInfoBean.OddInfoBean>> getOdd_info() {
                return odd_info;
            }

            /**
             * Stores the caller's nested list reference without copying it.
             */
            public void setOdd_info(ArrayList<ArrayList<GameInfoBean.OddInfoBean>> odd_info) {
                this.odd_info = odd_info;
            }

            @Override
            public String toString() {
                return "BodanInfoBean{" +
                        "game_name='" + game_name + '\'' +
                        ", role_name_id='" + role_name_id + '\'' +
                        ", odd_info=" + odd_info +
                        '}';
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes game_name and role_name_id only, in the order the Parcel constructor reads
             * them.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(game_name);
                dest.writeString(role_name_id);
            }

        }
    }
}
