#!/bin/bash
# Does for the Maven build what Android's Gradle plugin does with libraries and resources:
# - unpacks each AAR that pom.xml names (copied to target/aars/main and target/aars/test) and puts
#   its classes on the class path: into target/classes, or target/test-classes for test libraries;
# - runs Debian's aapt once over the app's resources and the libraries' ones, which makes the app's
#   R class, an R class with the same ids for each library that has resources, and the resource
#   apk that Robolectric loads (target/resources.ap_).
set -euo pipefail
target=$1
cd "$(dirname "$0")/.."
out=$target/generated-sources/r
libs=$target/aars/unpacked
rm -rf "$out" "$libs"
mkdir -p "$out" "$libs" "$target/classes" "$target/test-classes"
dirs=()
packages=()
for scope in main test; do
  classes=$target/classes
  if [ "$scope" = test ]; then classes=$target/test-classes; fi
  for aar in "$target/aars/$scope"/*.aar; do
    lib=$libs/$(basename "$aar" .aar)
    unzip -q -o "$aar" 'classes.jar' 'res/*' AndroidManifest.xml -d "$lib" 2>/dev/null || true
    if [ -f "$lib/classes.jar" ]; then unzip -q -o "$lib/classes.jar" -d "$classes"; fi
    [ -d "$lib/res" ] || continue
    # This aapt knows the framework's attributes up to API 29 only, so resources for API 30 and up
    # and the newer android:lStar go, and it reads ids only in their older form <item type="id">.
    rm -rf "$lib"/res/*-v[3-9][0-9]
    find "$lib/res" -name '*.xml' -exec sed -i -e '/android:lStar/d' \
      -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
    dirs+=(-S "$lib/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -1)")
  done
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${dirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$out" -F "$target/resources.ap_"
