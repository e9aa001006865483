#!/usr/bin/env bash
# Run by Maven at generate-sources, after copy-dependencies has put the AARs in target/aar.
# Unpacks each AAR (classes into target/classes, or target/test-classes for the test-only ones),
# brings maphilight from npm into the assets, and runs aapt: R.java for the app and every support
# package, and target/humananatomy.ap_ (resources and assets) that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar/unpacked" "$T/assets" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/aar/unpacked"

resdirs=()
packages=()
for aar in "$T"/aar/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar/unpacked/$name"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$T/aar/main/$name.aar" ]; then
        classes="$T/classes"
        if [ -d "$dir/res" ]; then resdirs+=(-S "$dir/res"); fi
        if [ -s "$dir/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    else
        classes="$T/test-classes"
    fi
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$classes"; fi
done

if [ ! -f "$T/npm/node_modules/maphilight/jquery.maphilight.js" ]; then
    npm install --silent --no-save --no-package-lock --prefix "$T/npm" maphilight@1.5.0 >/dev/null
fi
cp -r src/main/assets "$T/assets"
mkdir -p "$T/assets/maphilight"
cp "$T/npm/node_modules/maphilight/jquery.maphilight.js" "$T/assets/maphilight/"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -S src/main/res "${resdirs[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" --extra-packages "$extra" \
    -A "$T/assets" -F "$T/humananatomy.ap_"
