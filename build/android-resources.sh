#!/usr/bin/env bash
# Build step (generate-sources): unpacks every AAR that Maven copied to target/aars, puts its
# classes into target/classes, and runs Debian's aapt over the app's and the AARs' resources to
# make every R class and the resource apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGES=com.cb.upchathomeui:com.cb.upchatimkit:com.cb.upchatloginui:com.cb.upchatmatchui:com.cb.upchatmineui:com.cb.upchatprogramkit:com.cb.upchatres:com.cb.upchatstoreui:com.cb.upchatcallkit:com.cb.call:com.cb.base:com.library.common
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/aar"
packages=$APP_PACKAGES
res_args=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes" -x 'META-INF/*'; done
    if [ -d "$dir/res" ]; then
      # aapt v1 reads neither <id name="x"/> in values nor "@id/ in layouts of a library
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
      find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    fi
  fi
  case "$name" in support-*|design-*|coordinatorlayout-*|viewpager-28*) continue ;; esac  # old support library (classes for ARouter, vlayout and the refresh layout): its attributes clash with androidx
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
done
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" -F "$T/upchat.ap_" --extra-packages "$packages"
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/upchat.ap_
android_custom_package=com.shell.upchat
PROPS
