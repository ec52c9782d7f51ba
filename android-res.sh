#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the
# class path (by unzipping them into target/classes or target/test-classes),
# runs aapt (v1) over app + AAR resources, and writes Robolectric's test_config.
# Usage: android-res.sh <basedir> <buildDir>
set -euo pipefail
BASE=${1:?basedir}
OUT=${2:?buildDir}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

UNPACKED="$OUT/aar-unpacked"
rm -rf "$UNPACKED"
mkdir -p "$UNPACKED" "$OUT/classes" "$OUT/test-classes"

res_args=()
pkgs=()
for scope in main test; do
  [ -d "$OUT/aar/$scope" ] || continue
  dest_classes="$OUT/classes"; [ "$scope" = test ] && dest_classes="$OUT/test-classes"
  for aar in "$OUT/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$UNPACKED/$name"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # classes.jar and libs/*.jar -> class output dir (no META-INF)
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$j" ] || continue
      if unzip -Z1 "$j" | grep '^META-INF/' >/dev/null; then
        unzip -qq -o "$j" -x 'META-INF/*' -d "$dest_classes"
      else
        unzip -qq -o "$j" -d "$dest_classes"
      fi
    done
    # resources of this AAR (only if it has any files)
    if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
      res_args+=(-S "$dir/res")
    fi
    # the AAR's package needs an R class if its R.txt is non-empty
    if [ -s "$dir/R.txt" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && pkgs+=("$pkg")
    fi
  done
done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
GEN="$OUT/generated-sources/r"
rm -rf "$GEN"; mkdir -p "$GEN"
APK="$OUT/resources.apk"
APPRES="$BASE/src/main/res"
MANIFEST="$BASE/src/main/AndroidManifest.xml"
ASSETS="$BASE/src/main/assets"; mkdir -p "$OUT/empty-assets"; [ -d "$ASSETS" ] || ASSETS="$OUT/empty-assets"

cmd=("$AAPT" package -f -m --auto-add-overlay
     -M "$MANIFEST" -I "$FRAMEWORK"
     -S "$APPRES" "${res_args[@]}"
     -A "$ASSETS"
     -J "$GEN" -F "$APK"
     --extra-packages "$extra")
"${cmd[@]}"

PROPS="$OUT/test-classes/com/android/tools/test_config.properties"
mkdir -p "$(dirname "$PROPS")"
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
cat > "$PROPS" <<PROPS_EOF
android_merged_manifest=$MANIFEST
android_merged_resources=$APPRES
android_merged_assets=$ASSETS
android_resource_apk=$APK
android_custom_package=$pkg
PROPS_EOF
