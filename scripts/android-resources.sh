#!/bin/bash
# Android part of the Maven build (called by the pom in generate-sources, with the build directory):
# puts every unpacked AAR's classes on the class path and links the resources with Debian's aapt,
# writing R for the app, the view library and every library package, and Robolectric's test config.
# Arguments: the build directory, and the class path that holds jarjar.
set -e
T="$1"
BASE="$(cd "$(dirname "$0")/.." && pwd)"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/android"

for f in "$T"/aar-files/*.aar; do
  d="$T/aars/$(basename "$f" .aar)"
  [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$f" -d "$d"; }
done

resdirs=()
packages=(com.quanevel.commonview)
for aar in "$T"/aars/*/; do
  if [ -f "$aar/classes.jar" ] && [ ! -f "$aar/.unpacked" ]; then
    jar="$aar/classes.jar"
    if [ -n "$2" ] && unzip -l "$jar" | grep -q 'com/scwang/smart'; then
      # built on the support library: rewrite its references to AndroidX, as Jetifier would
      java -cp "$2" org.pantsbuild.jarjar.Main process "$BASE/scripts/jetify-rules.txt" "$jar" "$aar/classes-androidx.jar"
      jar="$aar/classes-androidx.jar"
    fi
    unzip -qo "$jar" -d "$T/classes" -x 'META-INF/*'
    touch "$aar/.unpacked"
  fi
  [ -d "$aar/res" ] && resdirs+=(-S "$aar/res")
  if [ -f "$aar/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ -d "$aar/res" ] && packages+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$T/generated-sources/r" \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${resdirs[@]}" \
  -A "$BASE/src/main/assets" \
  -I "$FRAMEWORK" \
  --extra-packages "$extra" \
  -F "$T/android/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/android/resources.ap_
android_merged_assets=$BASE/src/main/assets
android_custom_package=com.quanevel.rm
PROPS
