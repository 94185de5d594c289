#!/bin/bash
# Unpacks AARs copied by maven-dependency-plugin (target/aars/{main,test}), puts their classes
# on the class path (target/classes, target/test-classes), compiles resources with aapt
# (R.java for the app and every library package + a resource apk) and writes Robolectric's
# com/android/tools/test_config.properties.   Usage: android-prep.sh <project basedir>
set -euo pipefail
B=$(cd "${1:-.}" && pwd); T=$B/target
APP_PKG=brinedor.music
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
rm -rf "$T/aar-x" "$T/generated-sources/r"; mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=(); pkgs=()
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in "$T"/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    n=$(basename "$aar" .aar)
    [ $scope = test ] && [ -e "$T/aars/main/$n.aar" ] && continue
    d=$T/aar-x/$n; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] || continue; unzip -qq -o "$j" -d "$out" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]  # 11: jar holds only META-INF
    done
    if [ $scope = main ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && pkgs+=("$p")
      [ -d "$d/res" ] && res+=(-S "$d/res")
    fi
  done
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$APP_PKG" | paste -sd:)
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${res[@]}" \
  $( [ -d "$B/src/main/assets" ] && echo -A "$B/src/main/assets" ) \
  -I $FW --custom-package $APP_PKG --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
P
