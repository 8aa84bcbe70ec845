#!/usr/bin/env bash
# Build step run by Maven: puts each unpacked AAR's classes on the class path, makes R and the
# resource table with aapt, and tells Robolectric where the manifest and that table are.
set -euo pipefail
cd "$(dirname "$0")"
out="$PWD/target"
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
packages=()
resources=()
for file in "$out"/aar/*.aar; do
  aar="${file%.aar}"
  unzip -qo "$file" -d "$aar"
  if [ -f "$aar/classes.jar" ]; then
    unzip -qo "$aar/classes.jar" -d "$out/classes"
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  if [ -d "$aar/res" ]; then
    resources+=(-S "$aar/res")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml -S src/main/res "${resources[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=e.raju.passvault
EOF
