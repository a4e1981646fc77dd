/*
 * Stand-in for the Rhythm chat bot's socket server, which cannot be had: the Socket.IO namespace
 * /customer that app.data.repository.SocketManager and RhythmChatRemoteSource speak to. The server is
 * netty-socketio (Maven Central), bound to 127.0.0.1 on a free port (the same one when it starts again)
 * that BackendStandIn hands the app as the Remote Config value rhythm_base_url_df. A scripted bot answers each "message" event with a
 * "message" event in the shape the app reads (queryText, fulfillmentText, outputContexts): the script
 * is the "rhythm" part of the seed, a set of steps, each with what the bot says and, for the words of
 * the user's reply, the step that comes next. It keeps each user's step (by user_id), so a later start
 * (the context Initial-Introduction-Native-resuming-app) goes on where the user left off.
 */
package stubs.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Holds each user's step only in memory, emptied by every start, so a user resuming after a
 * restart is put back at the script's start step; the bot matches the reply against each step's
 * answer keys as case-insensitive patterns anchored at a word boundary, and when none match it
 * keeps the step and prefixes its text with not_understood.
 */
final class RhythmSocketStandIn {
    static final Map<String, String> STEP_OF_USER = new HashMap<>();
    static SocketIOServer server;
    static JsonObject script;
    static int port;

    static synchronized int start(JsonObject rhythm) throws IOException {
        script = rhythm;
        STEP_OF_USER.clear();
        // a free port the first time, then the same one: the app keeps the address it was given
        if (port == 0) try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) { port = free.getLocalPort(); }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        server = new SocketIOServer(config);
        server.addNamespace("/customer").addEventListener("message", Map.class, (client, data, ack) -> {
            JsonObject message = BackendStandIn.GSON.toJsonTree(data).getAsJsonObject();
            client.sendEvent("message", answer(message));
        });
        server.start();
        return port;
    }

    // Not under the class's lock: stopping waits for a message still in hand, which takes that lock.
    static void stop() {
        SocketIOServer old = server;
        if (old != null) old.stop();
        synchronized (RhythmSocketStandIn.class) { if (server == old) server = null; }
    }

    /** The bot's answer to one message of the user, moving the user to the step their reply names. */
    static synchronized Map<String, Object> answer(JsonObject message) {
        String user = String.valueOf(BackendStandIn.str(message, "user_id")), text = String.valueOf(BackendStandIn.str(message, "message"));
        String context = String.valueOf(message.get("contexts")), step = STEP_OF_USER.getOrDefault(user, BackendStandIn.str(script, "start"));
        JsonObject steps = script.getAsJsonObject("steps");
        String say;
        if (context.contains("Initial-Introduction-Native-the-very-beginning")) {
            step = BackendStandIn.str(script, "start");
            say = BackendStandIn.str(steps.getAsJsonObject(step), "say");
        } else if (context.contains("Initial-Introduction-Native-resuming-app")) {
            say = BackendStandIn.str(script, "welcome_back") + " " + BackendStandIn.str(steps.getAsJsonObject(step), "say");
        } else {
            String next = null;
            JsonElement answers = steps.getAsJsonObject(step).get("answers");
            if (answers.isJsonPrimitive()) answers = steps.getAsJsonObject(answers.getAsString()).get("answers");
            for (Map.Entry<String, JsonElement> a : answers.getAsJsonObject().entrySet())
                if (next == null && Pattern.compile("\\b(" + a.getKey() + ")", Pattern.CASE_INSENSITIVE).matcher(text).find()) next = a.getValue().getAsString();
            if (next != null) step = next;
            say = (next == null ? BackendStandIn.str(script, "not_understood") + " " : "") + BackendStandIn.str(steps.getAsJsonObject(step), "say");
        }
        STEP_OF_USER.put(user, step);
        return Map.of("queryText", text, "fulfillmentText", say, "outputContexts", List.of(Map.of("name", "contexts/" + step, "lifespanCount", 5)));
    }
}
