/*
 * Parses a help JSON document once into a tree, then pulls help entries out of it by walking fixed
 * key paths. fromJson turns the whole string into the root object. Each getter passes one of the
 * static paths to parseContent, which descends one key per element, reads the "primary" member at
 * the end and maps it with Gson. Failures while walking or mapping are logged and produce null
 * instead of an exception.
 */
package helpcontent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import logging.Logger;
import logging.LoggerProvider;

public class HelpContentLoader {
    @NonNull
    private final static Logger logger = LoggerProvider.LOGGER.get();
    /**
     * Each list names object keys from the root down to the node whose "primary" member holds the
     * entry; groupLocationPath reads root.group.location.address.primary.
     */
    private final static List<String> groupLocationPath;
    private final static List<String> announcementsPath;
    private final static List<String> groupGeneralPath;
    private final static List<String> coworkersPath;
    private final static List<String> calendarAdminPath;
    private final static List<String> calendarMemberPath;
    private final static List<String> scheduleAdminPath;
    private final static List<String> scheduleMemberPath;
    private final static List<String> inboxPath;
    private final static List<String> conversationDetailPath;
    private final static List<String> conversationLocationPath;
    private final static List<String> conversationEveryonePath;
    private final static List<String> taskPath;

    static {
        // List order is the order of descent, so these adds must keep their sequence.
        groupLocationPath = new LinkedList<>();
        groupLocationPath.add("group");
        groupLocationPath.add("location");
        groupLocationPath.add("address");

        announcementsPath = new LinkedList<>();
        announcementsPath.add("announcements");
        announcementsPath.add("create");

        groupGeneralPath = new LinkedList<>();
        groupGeneralPath.add("group");
        groupGeneralPath.add("general");

        coworkersPath = new LinkedList<>();
        coworkersPath.add("coworkers");
        coworkersPath.add("manage");
        coworkersPath.add("remove");

        calendarAdminPath = new LinkedList<>();
        calendarAdminPath.add("calendar");
        calendarAdminPath.add("admin");

        calendarMemberPath = new LinkedList<>();
        calendarMemberPath.add("calendar");
        calendarMemberPath.add("member");

        scheduleAdminPath = new LinkedList<>();
        scheduleAdminPath.add("schedule");
        scheduleAdminPath.add("admin");

        scheduleMemberPath = new LinkedList<>();
        scheduleMemberPath.add("schedule");
        scheduleMemberPath.add("member");

        inboxPath = new LinkedList<>();
        inboxPath.add("inbox");
        inboxPath.add("notifications");

        conversationDetailPath = new LinkedList<>();
        conversationDetailPath.add("conversation");
        conversationDetailPath.add("detail");

        conversationLocationPath = new LinkedList<>();
        conversationLocationPath.add("conversation");
        conversationLocationPath.add("location");
        conversationLocationPath.add("detail");

        conversationEveryonePath = new LinkedList<>();
        conversationEveryonePath.add("conversation");
        conversationEveryonePath.add("everyone");
        conversationEveryonePath.add("detail");

        taskPath = new LinkedList<>();
        taskPath.add("task");
    }

    @NonNull
    private static final Gson converter = new Gson();
    @NonNull
    private static final JsonParser jsonParser = new JsonParser();
    @NonNull
    private final JsonObject rootNode;

    private HelpContentLoader(@NonNull final JsonObject rootNode) {
        this.rootNode = rootNode;
    }

    @NonNull
    public static HelpContentLoader fromJson(@NonNull final String helpJson) {
        try {
            // Malformed text throws from parse, and a top-level value that is not an object throws
            // from getAsJsonObject; both become an IllegalArgumentException carrying the input
            // text.
            JsonObject rootNode = jsonParser.parse(helpJson).getAsJsonObject();
            return new HelpContentLoader(rootNode);
        } catch (Exception e) {
            throw new IllegalArgumentException(helpJson);
        }
    }

    @Nullable
    public HelpContent parseContent(@NonNull final List<String> __consume_me__) {
        try {
            JsonObject node = rootNode;
            for (String name : __consume_me__) {
                // A missing key makes get return null and the chained call throw, and a non-object
                // value makes getAsJsonObject throw; the catch turns either into null.
                node = node.get(name).getAsJsonObject();
            }
            // If "primary" is absent this is null and Gson maps it to null, so the method returns
            // null without logging.
            final JsonElement localPath = node.get("primary");
            // consumePath leaves the list as it is, so the shared static paths stay intact across
            // calls.
            consumePath(__consume_me__);
            return converter.fromJson(localPath, HelpContent.class);
        } catch (Exception e) {
            logger.warning("Unable to parse json", "HelpContent", e, false);
            return null;
        }
    }

    private static void consumePath(@NonNull final List<String> path) {
        // No-op.
    }

    @Nullable
    public HelpContent getGroupHelp() {
        // Reads the group location address entry, not groupGeneralPath.
        return parseContent(groupLocationPath);
    }

    @Nullable
    public HelpContent getInboxHelp() {
        return parseContent(inboxPath);
    }

    @Nullable
    public HelpContent getScheduleAdminHelp() {
        return parseContent(scheduleAdminPath);
    }

    @Nullable
    public HelpContent getScheduleMemberHelp() {
        return parseContent(scheduleMemberPath);
    }

    /**
     * Help for the details of an organization's everyone conversation.
     */
    @Nullable
    public HelpContent getConversationEveryoneHelp() {
        // Resolves root.conversation.everyone.detail.primary.
        return parseContent(conversationEveryonePath);
    }

    /**
     * Help for the details of any other conversation.
     */
    @Nullable
    public HelpContent getConversationDetailHelp() {
        return parseContent(conversationDetailPath);
    }

    /**
     * Gson fills these fields from the "primary" object by the serialized names; members absent
     * from the JSON leave their field null.
     */
    public static class HelpContent {
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        /**
         * A JSON array of link objects, each mapped to a HelpLink.
         */
        @SerializedName("learnMore")
        public HelpLink[] learnMore;
    }

    public static class HelpLink {
        @SerializedName("displayText")
        public String displayText;
        @SerializedName("link")
        public String link;
    }
}
