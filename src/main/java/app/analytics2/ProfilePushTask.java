package app.analytics2;

import java.util.Map;

/**
 * Wraps a ProfileHandler.pushProfile call as a Runnable; the stored key is passed as the email
 * argument, which becomes the event's user_id.
 */
public class ProfilePushTask implements Runnable {
    public final ProfileHandler profileHandler;
    public final Map properties;
    public final String key;

    public ProfilePushTask(final ProfileHandler profileHandler, final Map properties, final String key) {
        this.profileHandler = profileHandler;
        this.properties = properties;
        this.key = key;
    }

    @Override
    public void run() {
        this.profileHandler.pushProfile(this.properties, this.key);
    }

}
