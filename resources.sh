#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that copy-dependencies left in
# target/aar/{main,test}, puts their classes into the main or test output folder, and runs Debian's
# aapt once over src/main/res and every library's res to write R (target/generated-sources/r) and the
# resource apk that Robolectric reads (target/resources.apk). R is compiled here into target/classes,
# and only when it changed: it runs to millions of lines.
set -euo pipefail
cd "$(dirname "$0")"
t=target
for scope in main test; do
  out=$t/classes; [ $scope = test ] && out=$t/test-classes
  mkdir -p "$out"
  for aar in $t/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=$t/aar-unpacked/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && unzip -qo "$aar" -d "$d"
      [ -d "$d/res" ] && find "$d/res" -path '*values*' -name '*.xml' -exec \
        perl -pi -e 's/<attr format="[^"]*" (name="android:)/<attr $1/g; s/(<attr name="android:[^"]*") format="[^"]*"/$1/g; s/<id name=/<item type="id" name=/g' {} +
      [ -d "$d/res" ] && find "$d/res" -name '*.xml' ! -path '*values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    fi
    if [ ! -e "$d/.in-$scope" ]; then
      for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true
      done
      touch "$d/.in-$scope"
    fi
    [ $scope = main ] && echo "$d" >> $t/aar-main.list
  done
done
res=(-S src/main/res); pkgs=()
for d in $(sort -u $t/aar-main.list); do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
rm -f $t/aar-main.list
rm -rf $t/r && mkdir -p $t/r
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
if ! aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" "${assets[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/r -F $t/resources.apk \
    > $t/aapt.log 2>&1; then
  cat $t/aapt.log >&2; exit 1
fi
sum=$(find $t/r -name R.java | sort | xargs cat | md5sum)
if [ "$sum" != "$(cat $t/r.md5 2>/dev/null)" ]; then
  javac -nowarn -encoding UTF-8 -d $t/classes $(find $t/r -name R.java)
  echo "$sum" > $t/r.md5
fi
mkdir -p $t/test-classes/com/android/tools
echo "android_resource_apk=$PWD/$t/resources.apk" > $t/test-classes/com/android/tools/test_config.properties
