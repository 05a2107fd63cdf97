#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar onto the class path (target/classes)
# and compiles the app's resources with aapt into R.java and target/resources.apk.
set -euo pipefail
cd "$(dirname "$0")"
framework=$1
out=target
mkdir -p $out/classes $out/generated-sources/r $out/aar-x
overlays=()
packages=()
for aar in $out/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/aar-x/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "../../aar/$name.aar")
  fi
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd $out/classes && jar xf "../../$j" && rm -rf META-INF/MANIFEST.MF)
  done
  [ -d "$dir/res" ] && overlays+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${overlays[@]}" \
  "${assets[@]}" -I "$framework" --extra-packages "$extra" \
  -J $out/generated-sources/r -F $out/resources.apk
