#!/usr/bin/env bash
# Android part of the Maven build (called by antrun in generate-sources):
# unzips the AARs that maven-dependency-plugin copied, puts their classes into target/classes,
# runs Debian's aapt over src/main/res and the AARs' res to make R and the resource apk, and
# writes the binary-resource config that Robolectric reads from the test class path.
set -euo pipefail
target=$1
gen=$2
base=$(cd "$(dirname "$0")/.." && pwd)
unpacked=$target/aar
robolectric=$target/robolectric
mkdir -p "$target/classes" "$gen" "$unpacked" "$robolectric/com/android/tools"

unpack() { # aar, classes dir
    local dir=$unpacked/$(basename "$1" .aar)
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir"
        unzip -q -o "$1" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && { unzip -q -o "$jar" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; }
        done
        touch "$dir/.done"
    fi
}

res=()
packages=()
for aar in "$target"/aars/*.aar; do
    unpack "$aar" "$target/classes"
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    # androidx.core's attrs clash with support-compat's: its classes only
    case $name in androidx.*) continue ;; esac
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
for aar in "$target"/test-aars/*.aar; do
    unpack "$aar" "$robolectric"
done

packages_arg=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$base/src/main/res" "${res[@]}" \
    -A "$base/src/main/assets" \
    -J "$gen" -F "$target/wanhua.ap_" \
    --extra-packages "$packages_arg"

cat > "$robolectric/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/wanhua.ap_
android_custom_package=com.prisavel.app.wanhua
PROPS
