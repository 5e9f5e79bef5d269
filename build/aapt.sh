#!/usr/bin/env bash
# Run by the pom (exec-maven-plugin, generate-sources). Links the app's res/ and the AARs' res/ (from
# build/prepare-aars.sh) with Debian's aapt against Debian's framework-res.apk (API 29); writes
#   target/generated-sources/r/**/R.java      R of the app package and of every library package
#   target/res/app.ap_                        the resource APK Robolectric loads
#   target/generated-test-resources/com/android/tools/test_config.properties
set -euo pipefail
cd "$(dirname "$0")/.."
APP_PKG=${APP_PKG:-com.renvolia.templateapp}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
LIBS=target/aar/libs.tsv
[ -f "$LIBS" ] || { echo "run build/prepare-aars.sh first" >&2; exit 1; }
OUT=target/res; GEN=target/generated-sources/r; CFG=target/generated-test-resources/com/android/tools
rm -rf "$OUT" "$GEN"; mkdir -p "$OUT" "$GEN" "$CFG" src/main/assets

args=(-S src/main/res)                       # first -S wins: app, then libraries in dependency-tree order
pkgs=()
while IFS=$'\t' read -r pkg dir; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  [ "$pkg" = "$APP_PKG" ] || [[ " ${pkgs[*]} " == *" $pkg "* ]] || pkgs+=("$pkg")
done < "$LIBS"
# the code also imports the app's R under other package names: aapt writes each with the same ids
pkgs+=(appcore castsupport debug res app.di app.player.res)
extra=$(IFS=:; echo "${pkgs[*]}")

set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  "${args[@]}" -A src/main/assets \
  --extra-packages "$extra" \
  -J "$GEN" -F "$OUT/app.ap_"
set +x

B=$(pwd)
cat > "$CFG/test_config.properties" <<EOF
android_resource_apk=$B/$OUT/app.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_custom_package=$APP_PKG
EOF
echo "aapt: $(find "$GEN" -name R.java | wc -l) R.java files, $(stat -c %s "$OUT/app.ap_") bytes apk"
