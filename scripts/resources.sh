#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs onto the class path,
# runs Debian's aapt over src/main/res and the AARs' res, writes the R classes
# (com.lanvitor.mars.R from aapt; every other package's R and R2 point at its ids)
# and the Robolectric config that reads the resource apk.
set -euo pipefail
B="$1"
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
GEN="$B/generated-sources/r"
mkdir -p "$B/classes" "$B/test-classes/com/android/tools" "$B/aar"
rm -rf "$GEN"; mkdir -p "$GEN"

resdirs=()
libpkgs=()
for aar in "$B"/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  d="$B/aar/$name"
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$B/classes"
    done
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && resdirs+=(-S "$d/res")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && libpkgs+=("$pkg")
done

mkdir -p "$ROOT/src/main/assets" # git keeps no empty folder
aapt package -f -m --auto-add-overlay -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${resdirs[@]}" \
  -A "$ROOT/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$GEN" -F "$B/mars.ap_"

# the app's R: open for the others to extend
MR="$GEN/com/lanvitor/mars/R.java"
sed -i -e 's/public final class R/public class R/' -e 's/public static final class \([a-z_]*\) {/public static class \1 {/' "$MR"
types=$(grep -o 'public static class [a-z_]* {' "$MR" | awk '{print $4}')

write_r() { # package, class name, with nested classes (libraries' code reads R$type)
  local pkg="$1" cls="$2" dir="$GEN/${1//.//}"
  mkdir -p "$dir"
  { echo "package $pkg;"; echo "public final class $cls extends com.lanvitor.mars.R {"
    for t in $types; do echo "  public static final class $t extends com.lanvitor.mars.R.$t {}"; done
    echo "}"; } > "$dir/$cls.java"
}
for p in "${libpkgs[@]}"; do [ "$p" = com.lanvitor.mars ] || write_r "$p" R; done
# every package of the tree without a committed R
for src in "$ROOT/src/main/java" "$ROOT/stubs"; do
  [ -d "$src" ] || continue
  (cd "$src" && find . -name '*.java' -o -name '*.kt') | xargs -r -n1 dirname | sort -u | while read -r d; do
    d="${d#./}"; [ "$src" = "$ROOT/stubs" ] && d="${d#*/}"  # stubs/<vendor>/<package path>
    p="${d//\//.}"
    [ -f "$src/$d/R.java" ] || [ "$p" = com.lanvitor.mars ] || [ -f "$GEN/$d/R.java" ] || write_r "$p" R
  done
done
write_r com.velvimex.socialdetection R
write_r com.velvimex.socialdetection R2
write_r com.lanvitor.mars.webview R  # used by mars sdk/webview; the package holds no sources
write_r com.lanvitor.android.sdk.media.audio R  # media's recording screen; the package holds no sources
write_r com.wellevio.android.sdk.htmlcontainer R  # LBQ container; the package holds no sources
write_r com.lanvitor.android.sdk.guidewindow R  # the share guide windows; the package holds no sources
write_r com.lanvitor.support.marketMultiPic R  # the nine-picture form; the package holds no sources
write_r com.lanvitor.android.sdk.scmedia.api R  # scmedia's editor pasters; the package holds no sources
write_r com.lanvitor.android.marketing.shortvideoshare R  # the short video screens; the package holds no sources
write_r com.velvimex.filter R  # the filter views; the package holds no sources
write_r com.velvimex.cheyipaitrade R  # the trade fragments; the package holds no sources
write_r com.lanvitor.android.sdk.wallet.top R  # the wallet home screen; the package holds no sources
write_r com.lanvitor.watchdog R  # the plugin centre; the package holds no sources
write_r com.lanvitor.networkplugin R  # the network capture viewer; the package holds no sources
write_r com.lanvitor.plugincenter.component_lib R  # the plugin centre's photo picker; the package holds no sources
write_r com.lanvitor.cheniubaselib R  # NiuProgressBar; the package holds no sources

# the Kotlin files of parts in the build, for kotlin-maven-plugin (it sees the Java sources through -Xjava-source-roots)
rm -rf "$B/kotlin"
for kt in com/velvimex/socialdetection/cameras/Camera2Utils2.kt \
    com/lanvitor/mars/http_header_plugin/{AddModal,DeleteModal,EditModal,HttpHeaderAdapter,HttpHeaderViewHolder}.kt \
    com/lanvitor/mars/rn/{SCCRNChangeXColorBridge,SCCRNChangeXColorBridgePackage}.kt; do
  mkdir -p "$B/kotlin/$(dirname "$kt")"; cp "$ROOT/src/main/java/$kt" "$B/kotlin/$kt"
done

# copy-dependencies refills it on the next build, so a replaced version leaves nothing behind
rm -rf "$B/aars"

cat > "$B/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$B/mars.ap_
android_custom_package=com.lanvitor.mars
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_assets=$ROOT/src/main/assets
P
