#!/usr/bin/env bash
# Unpacks each AAR's classes onto the class path and links the app's and the AARs' resources with
# Debian's aapt into R classes and a resource package, then tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd); t=target
mkdir -p $t/aar $t/classes $t/generated-sources/r $t/test-classes/com/android/tools src/main/assets
res=(); pkgs=()
for a in $t/aars/*.aar; do
    d=$t/aar/$(basename "$a" .aar)
    if [ ! -d "$d" ]; then
        unzip -qo "$a" -d "$d"
        # Debian's aapt reads ids only in their <item type="id"> form
        [ ! -d "$d/res" ] || find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"[ ]*/>|<item type="id" name="\1"/>|g' {} +
    fi
    [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d $t/classes
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$extra" -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r -F $t/hyjf.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$base/$t/hyjf.ap_
android_custom_package=com.galtevo.hyjf
PROPS
