#!/bin/bash
# Puts the AAR libraries on the class path and makes R with Debian's aapt (v1), plus the resource apk
# that Robolectric reads. Skipped when the manifest, res, assets and library set are unchanged.
set -euo pipefail
T="$1"; cd "$(dirname "$0")/.."
FW=/usr/share/android-framework-res/framework-res.apk
OWN=com.jalbenex.pay:com.lanmevik.media:com.dalnerio:com.yd.saas.mob.sdk
stamp=$( (ls -l "$T"/aars/all; find src/main/AndroidManifest.xml src/main/res src/main/assets -type f -exec md5sum {} + 2>/dev/null | sort; cat "$0") | md5sum | cut -d' ' -f1)
[ -f "$T/aapt.stamp" ] && [ "$(cat "$T/aapt.stamp")" = "$stamp" ] && [ -d "$T/classes/androidx" ] && exit 0
rm -rf "$T/aar" "$T/generated-sources/r"; mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res=(); pkgs=()
for a in "$T"/aars/all/*.aar; do
  n=$(basename "$a" .aar); d="$T/aar/$n"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  out="$T/classes"; [ -f "$T/aars/main/$n.aar" ] || out="$T/test-classes"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*' 2>/dev/null || true; done
  if [ -f "$T/aars/main/$n.aar" ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    rm -rf "$d"/res/*-v3[1-6] "$d"/res/*-v3[1-6]-*
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
      -e '/<attr [^>]*name="android:/ s# format="[^"]*"##' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#="@id/#="@+id/#g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s:' "${pkgs[@]}")$OWN
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" -A src/main/assets \
  -S src/main/res "${res[@]}" -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"
# the javadoc makes each R.java megabytes long; javac is three times faster without it
find "$T/generated-sources/r" -name R.java -exec sed -i -e '/^ *\/\*\*/,/\*\/ *$/d' {} +
mkdir -p "$T/test-classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.tordevia.pzh\n' \
  "$(realpath "$T/resources.ap_")" "$(realpath src/main/AndroidManifest.xml)" > "$T/test-classes/com/android/tools/test_config.properties"
echo "$stamp" > "$T/aapt.stamp"
