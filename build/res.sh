#!/bin/bash
# Unpacks the AARs that Maven copied to $T/aar-files (classes into $T/classes, resources
# beside them), then links src/main/res with theirs through Debian's aapt: R classes
# into $T/generated-sources/r, the resource package into $T/resources.ap_, and the
# file by which Robolectric finds them. The manifest both read is $T/AndroidManifest.xml,
# src/main's with the machine channel ($2, the pom's machine.channel) written in.
set -e
T="$1"
CHANNEL="${2:-}"
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
FW=/usr/share/android-framework-res/framework-res.apk
X="$T/aar-unpacked"
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
RES_ARGS=()
PKGS="com.wellatra.cashier:com.wellatra.base:com.wellatra.common:com.wellatra.message:com.wellatra.xylibs:com.wellatra.qrcodezxing:com.MELDEREL.uvccamera"
for aar in "$T"/aar-files/*.aar; do
  [ -e "$aar" ] || continue
  n=$(basename "$aar" .aar)
  d="$X/$n"
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && unzip -qo "$aar")
    # aapt v1 does not know the <id name=".."/> tag
    [ -f "$d/res/values/values.xml" ] && sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' "$d/res/values/values.xml"
    touch "$d"
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -qo "$j" -x 'META-INF/*' -d "$T/classes" 2>/dev/null || [ $? -eq 11 ]; }
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS="$PKGS:$p"
  fi
done
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
sed "s/\${MACHINE_CHANNEL}/$CHANNEL/" "$ROOT/src/main/AndroidManifest.xml" > "$T/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$T/AndroidManifest.xml" -S "$ROOT/src/main/res" "${RES_ARGS[@]}" \
  $([ -d "$ROOT/src/main/assets" ] && echo -A "$ROOT/src/main/assets") \
  -I "$FW" -J "$T/generated-sources/r" --extra-packages "$PKGS" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$T/AndroidManifest.xml
android_custom_package=com.wellatra.saas.cashier
P
# R as classes (not sources), so that kotlinc sees the AARs' packages whole
find "$T/generated-sources/r" -name R.java > "$T/r-sources.txt"
javac -nowarn -encoding UTF-8 --release 17 -d "$T/classes" @"$T/r-sources.txt"
