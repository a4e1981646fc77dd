// Rewrites the android.support classes that an old AAR's classes.jar refers to into their AndroidX
// names, the way the Android build's "jetifier" does, for the few names the served AARs use.
// usage: java --add-exports java.base/jdk.internal.org.objectweb.asm=ALL-UNNAMED
//             --add-exports java.base/jdk.internal.org.objectweb.asm.commons=ALL-UNNAMED Jetify.java IN.jar OUT.jar
import java.io.*;
import java.util.*;
import java.util.zip.*;
import jdk.internal.org.objectweb.asm.*;
import jdk.internal.org.objectweb.asm.commons.*;

public class Jetify {
    static final String[][] NAMES = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter"},
        {"android/support/v4/util/SparseArrayCompat", "androidx/collection/SparseArrayCompat"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
    };

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] n : NAMES) {
                    boolean whole = name.equals(n[0]) || name.startsWith(n[0] + "$");
                    if (whole || (n[0].endsWith("/") && name.startsWith(n[0]))) return n[1] + name.substring(n[0].length());
                }
                return name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] bytes = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
                    bytes = writer.toByteArray();
                }
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(bytes);
            }
        }
    }
}
