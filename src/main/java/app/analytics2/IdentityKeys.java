package app.analytics2;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Profile fields that identify a user; their values are mapped to the profile id (cacheGuid). */
public final class IdentityKeys {
    public static final Set<String> keys = new HashSet<String>(Arrays.asList("Identity", "Email", "Phone"));
}
