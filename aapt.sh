#!/usr/bin/env bash
# Build step (run by Maven): unpacks each AAR's classes into target/classes, then has Debian's aapt
# make R for the app and every library, and the resource file target/app.ap_ with the assets,
# which Robolectric reads through test_config.properties.
set -e
t=target
rm -rf $t/aar
mkdir -p $t/aar $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=(-S src/main/res)
packages=
for aar in $t/aars/*/*.aar; do
    d=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes -x 'META-INF/*'
    done
    if [ -n "$(ls "$d"/res 2>/dev/null)" ]; then
        # aapt v1 takes ids in values only as <item type="id">.
        values="$d"/res/values/values.xml
        [ ! -f "$values" ] || sed -i 's/<id name=/<item type="id" name=/g' "$values"
        res+=(-S "$d"/res)
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml | head -1)
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/app.ap_ \
    --extra-packages "${packages#:}"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$t/app.ap_" "$PWD/src/main/AndroidManifest.xml" \
    > $t/test-classes/com/android/tools/test_config.properties
