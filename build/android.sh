#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources): unpacks the AARs that Maven resolved, puts
# their classes on the class paths and makes R and the resource APK with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1
out=$PWD/target
aars=$out/aars
mkdir -p "$aars" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r" "$out/ids/values"

# unpack LIST CLASSES: each AAR of LIST once; prints the folders of those unpacked now or before
unpack() {
    { tr ':' '\n' < "$1"; echo; } | while read -r aar; do
        [ -n "$aar" ] || continue
        dir=$aars/$(basename "$aar" .aar)
        if [ ! -d "$dir" ]; then
            unzip -qo "$aar" -d "$dir"
            for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
                [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
            done
            # aapt v1 rejects some library resource XML: rewrite it in the unpacked copy
            if [ -d "$dir/res" ]; then
                find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                    -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' \
                    -e 's/(<attr name="android:[^"]*"[^>]*) format="[^"]*"/\1/g' \
                    -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' {} +
            fi
        fi
        echo "$dir"
    done
}

runtime=$(unpack "$out/aars-runtime.txt" "$out/classes")
unpack "$out/aars-test.txt" "$out/test-classes" > /dev/null

res=()
packages=()
ids=$out/ids/values/ids.xml
echo '<resources>' > "$ids"
for dir in $runtime; do
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ]; then
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
        awk '$2 == "id" { print "<item type=\"id\" name=\"" $3 "\"/>" }' "$dir/R.txt" >> "$ids"
    fi
done
echo '</resources>' >> "$ids"
sort -u -o "$ids.tmp" "$ids" && { echo '<resources>'; grep -v resources "$ids.tmp"; echo '</resources>'; } > "$ids" && rm "$ids.tmp"

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res[@]}" -S "$out/ids" -A src/main/assets \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$out/generated-sources/r" -F "$out/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=cyneza.officeword.documentreader.offlineviewer.docxreader
PROPS
