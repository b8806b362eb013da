#!/usr/bin/env bash
# Run by Maven in generate-sources (argument: the android-all jar): unpacks the AARs that copy-dependencies put in target/aars
# (their classes into target/classes, their res/ aside), then has Debian's aapt make R for the app,
# com.melnerio and each library, and the resources package that Robolectric's default mode reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar-res
mkdir -p $t/aar-res $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=()
packages=com.melnerio
for aar in $t/aars/*.aar; do
    d=$t/aar-res/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $t/classes; fi
    if [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    fi
done
# Kotlin 1.7 refuses Kotlin 1.9 module files: drop those the AARs put in target/classes, and give Kotlin a copy
# of android-all (its path is the first argument) without its own
rm -f $t/classes/META-INF/*.kotlin_module
if [ ! -f $t/kotlin/android-all.jar ]; then
    mkdir -p $t/kotlin
    cp "$1" $t/kotlin/android-all.jar
    zip -qd $t/kotlin/android-all.jar 'META-INF/*.kotlin_module'
fi
aapt package -f -m --auto-add-overlay --extra-packages "$packages" -J $t/generated-sources/r \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.cydelor.youtushop
PROPS
