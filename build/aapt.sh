#!/usr/bin/env bash
# Unpacks the AARs that target/aar holds: their classes into target/classes, their res/ made readable by
# Debian's aapt (Android 10); then one aapt call makes R for the app and every library, and target/resources.ap_.
set -euo pipefail
base=${1:-$(pwd)}
t=${2:-$base/target}
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/aarx"
res=() pkgs=()
for aar in "$t"/aar/*.aar; do
  d=$t/aarx/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes" -x 'META-INF/*'
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
      find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
args=(-M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res")
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay "${args[@]}" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.ap_"
