#!/usr/bin/env bash
# Does for this Maven build what the Android Gradle plugin would: puts the classes of the unpacked AARs
# on the class path, makes R for the app and for each library with resources (Debian's aapt v1), writes
# the resource apk, and tells Robolectric where the manifest, assets and resource apk are.
set -euo pipefail
cd "$(dirname "$0")/.."
framework_res=$1
out=target
mkdir -p $out/classes $out/test-classes/com/android/tools $out/generated-sources/r

# Each AAR unpacked once into a folder of its own.
for aar in $out/aar-files/*.aar $out/test-aar-files/*.aar; do
  [ -f "$aar" ] || continue
  dir=${aar%.aar}; dir=${dir/aar-files/aar}
  [ -d "$dir" ] || { mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"; }
done

# Maven puts target/classes (and target/test-classes for tests) on the class path.
for jar in $out/aar/*/classes.jar $out/aar/*/libs/*.jar; do
  [ -f "$jar" ] && unzip -qo "$jar" -d $out/classes
done
for jar in $out/test-aar/*/classes.jar; do
  [ -f "$jar" ] && unzip -qo "$jar" -d $out/test-classes
done

# aapt v1 refuses three forms that aapt2 takes in library resources: edit the unpacked copies.
find $out/aar -path '*/res/values*' -name '*.xml' \
  -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
sed -i -E 's#<attr format="[^"]+" name="android:#<attr name="android:#g' $out/aar/constraintlayout-*/res/values/values.xml
find $out/aar/material-*/res -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +

# The app's resources first (they win), then each library's; R for the app and every library package.
res_args=(-S src/main/res)
packages=()
for lib in $out/aar/*/; do
  if [ -d "$lib/res" ] && [ -n "$(ls -A "$lib/res")" ]; then
    res_args+=(-S "$lib/res")
    packages+=("$(grep -o 'package="[^"]*"' "$lib/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets \
  -I "$framework_res" -J $out/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F $out/resources.ap_

cat > $out/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$out/resources.ap_
android_custom_package=com.cydevex.weatherforecast.navigation2021
PROPS
