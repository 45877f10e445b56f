#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aars: its classes go into target/classes, its res/
# is linked with src/main/res by Debian's aapt into R classes and target/resources.ap_.
set -euo pipefail
out=target; mkdir -p "$out/classes" "$out/generated-sources/r"
args=(); pkgs=()
for aar in "$out"/aars/*.aar; do
  dir="${aar%.aar}"; rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out/classes" -x 'META-INF/*'
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
