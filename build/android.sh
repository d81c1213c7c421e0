#!/usr/bin/env bash
# Android part of the Maven build (no Gradle or Android SDK here):
#  - unpacks each AAR that Maven copied to target/aars: its classes (and libs/*.jar) into
#    target/classes, so that they are on the compile and test class paths;
#  - runs Debian's aapt over the app's res and the AARs' res: R.java for the app (package app), for
#    com.welbemex.beacon and for each library package, and the binary resource file that
#    Robolectric loads (named in com/android/tools/test_config.properties).
# aapt knows the framework of API 29 only: the few newer attributes that library
# resources name (android:lStar) and the resource folders for API 31 and up are left out.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/src" "$t/aar" && mkdir -p "$t/src" "$t/aar" "$t/classes" "$t/test-classes/com/android/tools"

res_args=() packages=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  d="$t/aar/$name"
  mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    rm -rf "$d"/res/*-v3[1-9]* "$d"/res/*-v3[1-9]
    find "$d/res" -name '*.xml' -exec sed -i -e 's#<attr name="android:lStar"/>##' -e 's# android:lStar="[^"]*"##' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#' \
      -e 's#<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#' \
      -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$d/res")
  fi
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ] && packages+=("$pkg")
done
packages+=(com.welbemex.beacon)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I "$framework" -J "$t/src" --custom-package app --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$t/resources.ap_"

# Library classes read R.styleable.ColorStateListItem_android_lStar: point it at lStar.
find "$t/src" -name R.java -exec sed -i \
  's#^\(\s*\)public static final int ColorStateListItem_lStar\s*=\s*\([0-9]*\);#&\n\1public static final int ColorStateListItem_android_lStar = \2;#' {} +

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=app
PROPS
