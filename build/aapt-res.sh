#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files/{main,test}, puts their classes on the class
# paths (target/classes, target/test-classes), makes aapt1-readable copies of their res/, and runs
# Debian's aapt once over the app's res and theirs: R.java for the app and every library package,
# and target/android/resources.ap_ for Robolectric.
# usage: aapt-res.sh TARGET_DIR FRAMEWORK_APK
set -euo pipefail
target=$(cd "$1" && pwd) framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
out=$target/android
rm -rf "$out" && mkdir -p "$out/aar" "$out/generated-sources/r" "$target/classes" "$target/test-classes"

res_dirs=() packages=()
support_names='android/support/(v4/view/(ViewPager|PagerAdapter)|v4/util/SparseArrayCompat|v4/content/ContextCompat)'
for scope in main test; do
  [ "$scope" = main ] && classes=$target/classes || classes=$target/test-classes
  for aar in "$target/aar-files/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar) dir=$out/aar/$name
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      # an AAR built on the old support library (material-calendarview, audiovisualization) gets
      # the few android.support classes it uses renamed to their AndroidX classes
      if [ -e "$j" ] && [ "$(unzip -p "$j" '*.class' 2>/dev/null | grep -acE "$support_names")" != 0 ]; then
        java --add-exports java.base/jdk.internal.org.objectweb.asm=ALL-UNNAMED \
          --add-exports java.base/jdk.internal.org.objectweb.asm.commons=ALL-UNNAMED \
          "$base/build/Jetify.java" "$j" "$j.new" && mv "$j.new" "$j"
      fi
      # keep the *.kotlin_module files: Kotlin finds a library's top-level functions through them
      [ -e "$j" ] && (cd "$classes" && jar xf "$j" && find META-INF -mindepth 1 ! -name '*.kotlin_module' -delete 2>/dev/null || true)
    done
    [ "$scope" = main ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # aapt1 reads none of the API 30+ folders
      find "$dir/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
      res_dirs+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(perl -ne 'print $1 if /package="([^"]+)"/' "$dir/AndroidManifest.xml")")
    fi
  done
done

# rewrite the library resources into what aapt1 (Android 10) reads
if [ ${#res_dirs[@]} -gt 0 ]; then
  lib_files=$(for ((i = 1; i < ${#res_dirs[@]}; i += 2)); do find "${res_dirs[$i]}" -name '*.xml'; done)
  # the framework attributes that framework-res.apk (API 29) knows
  known=$out/framework-attrs.txt
  aapt dump resources "$framework" | perl -ne 'print "$1\n" if /spec resource 0x0101\S+ android:attr\/(\w+)/' | sort -u >"$known"
  echo "$lib_files" | xargs perl -0pi -e '
    BEGIN { local $/ = "\n"; open my $k, "<", "'"$known"'"; %known = map { chomp; $_ => 1 } <$k>; }
    s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{(<attr name="android:[^"]+")\s+format="[^"]*"}{$1}g;
    s{<attr format="[^"]*" (name="android:[^"]+")}{<attr $1}g;
    s{"\@id/}{"\@+id/}g;
    s{<dimen name="([^"]+)">([0-9.]+%)</dimen>}{<item type="dimen" name="$1" format="fraction">$2</item>}g;
    s{<attr name="android:(\w+)"\s*/>}{$known{$1} ? $& : "<attr name=\"android_$1\" format=\"reference|color|dimension|float\"/>"}ge;
  '
  # expand <macro> (material 1.7+), first collecting every macro of every library
  macros=$out/macros.txt
  echo "$lib_files" | xargs perl -0ne 'while (/<macro name="([^"]+)">([^<]*)<\/macro>/g) { print "$1\t$2\n" }' >"$macros"
  if [ -s "$macros" ]; then
    { echo "$lib_files" | xargs grep -l -e '<macro' -e '@macro/' || true; } | xargs perl -0pi -e '
      BEGIN { local $/ = "\n"; open my $m, "<", "'"$macros"'"; %m = map { chomp; split /\t/ } <$m>; }
      s{\s*<macro name="[^"]+">[^<]*</macro>}{}g;
      for my $i (1 .. 5) { s{\@macro/([\w.]+)}{$m{$1}}g; }
    '
  fi
fi

# the vendored payment SDK, the Razorpay stand-in and the app.* code read the app's resources
# through R classes of their own
packages+=(com.valdano.android.sdk com.razorpay app)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_dirs[@]}" \
  -I "$framework" -J "$out/generated-sources/r" ${extra:+--extra-packages "$extra"} \
  -F "$out/resources.ap_"
# the javadoc aapt writes makes R.java five times larger and javac twice as slow
find "$out/generated-sources/r" -name R.java -print0 | xargs -0 perl -0pi -e 's{/\*\*.*?\*/\s*}{}gs'
