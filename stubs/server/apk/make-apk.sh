#!/bin/bash
# Builds uotoo.apk, the update the shop server's replacement serves under /apk/: a manifest-only APK of the
# app's package (versionCode 2), signed (JAR and APK Signature Scheme v2) with a throwaway key.
# Needs Debian's aapt, apksigner, android-framework-res and a JDK's keytool.
set -e
cd "$(dirname "$0")"
tmp=$(mktemp -d)
aapt package -f -M AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk -F "$tmp/u.apk"
keytool -genkeypair -keystore "$tmp/k.jks" -storepass youtushop -keypass youtushop -alias release \
    -keyalg RSA -keysize 2048 -validity 36500 -dname "CN=youtushop release" >/dev/null 2>&1
apksigner sign --ks "$tmp/k.jks" --ks-pass pass:youtushop --ks-key-alias release \
    --v1-signing-enabled true --v2-signing-enabled true --v3-signing-enabled false --v4-signing-enabled false \
    --out uotoo.apk "$tmp/u.apk"
rm -rf "$tmp"
