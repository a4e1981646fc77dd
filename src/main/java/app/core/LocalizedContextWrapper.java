/*
 * Builds a context whose resources use a requested language. The factory sets the JVM default
 * locale, writes the locale into the configuration and derives a new context from it, then wraps
 * the result.
 */
package app.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

public class LocalizedContextWrapper extends ContextWrapper {

    @SuppressWarnings("deprecation")
    public static ContextWrapper createLocalizedContext(Context ctx, String lang) {

        Configuration config = ctx.getResources().getConfiguration();

        // An empty language code skips localization and wraps the given context unchanged; lang
        // must not be null, since equals is called on it.
        if(!lang.equals("")) {

            Locale locale = new Locale(lang);
            Locale.setDefault(locale);

            // API 24 and later use setLocale, while older versions set the deprecated locale
            // field.
            if (Build.VERSION.SDK_INT >= 24) {

                config.setLocale(locale);
            }
            else {

                config.locale = locale;
            }

            ctx = ctx.createConfigurationContext(config);
        }

        return new LocalizedContextWrapper(ctx);
    }

    public LocalizedContextWrapper(Context base) {
        super(base);
    }
}
