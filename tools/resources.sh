#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes onto the class paths, res/ to aapt) and runs
# Debian's aapt to make R and the resource package target/app.ap_.
set -euo pipefail
out=$1
mkdir -p "$out/generated-sources/r" "$out/classes" "$out/test-classes" "$out/aar"
res=() pkgs=()
unpack() { # aar, class dir
  local d="$out/aar/$(basename "$1" .aar)"
  rm -rf "$d"; unzip -q -o "$1" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -q -o "$j" -d "$2" -x "META-INF/*" 2>/dev/null || true; }
  done
  echo "$d"
}
for aar in "$out"/aar-main/*.aar; do
  d=$(unpack "$aar" "$out/classes")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$out"/aar-test/*.aar; do
  [ -f "$out/aar-main/$(basename "$aar")" ] || unpack "$aar" "$out/test-classes" >/dev/null
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/app.ap_" -S src/main/res "${assets[@]}" \
  --ignore-assets '!.svn:!.git:!.ds_store:!*.scc:<dir>_*:!CVS:!thumbs.db:!picasa.ini:!*~' \
  "${res[@]}" --extra-packages "$extra"
