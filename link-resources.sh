#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts the classes of the AAR libraries on the class
# path, links the app's resources with theirs through Debian's aapt, writes R for the app and for
# each library package, and tells Robolectric where the linked resources, manifest and assets are.
set -euo pipefail
cd "$(dirname "$0")"
top=$PWD
out=$top/target
res=()
packages=()
for kind in main test; do
    classes=$out/classes
    [ "$kind" = test ] && classes=$out/test-classes
    mkdir -p "$classes"
    for aar in "$out"/aar/$kind/*.aar; do
        dir=${aar%.aar}
        rm -rf "$dir" && mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && (cd "$classes" && jar xf "$jar" && rm -rf META-INF)
        done
        if [ "$kind" = main ] && [ -d "$dir/res" ]; then
            res+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
mkdir -p "$out/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res[@]}" -A "$top/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/r" -F "$out/resources.ap_"
config=$out/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_custom_package=com.alvenex.novavoicetranslator
PROPS
