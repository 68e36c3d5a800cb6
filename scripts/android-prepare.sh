#!/usr/bin/env bash
# generate-sources step for a Maven-built Android app (called by exec-maven-plugin):
#  1. unzip each AAR listed by dependency:build-classpath (Maven's order) into <build>/aar/NNN-name/,
#     and its classes.jar (+ libs/*.jar) into <build>/classes (test-scope AARs: <build>/test-classes);
#  2. run Debian's aapt once: R.java for the app and every AAR package with resources
#     (--extra-packages) into <build>/generated-sources/r, and <build>/resources.ap_ for Robolectric.
# Args: <project basedir> <build dir> [extra R packages, colon-separated]
set -euo pipefail
BASEDIR=$1; BUILD=$2; EXTRA=${3:-}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
GEN=$BUILD/generated-sources/r

unpack_list() { # <list file> <unpack root> <classes dir>
  local list=$1 root=$2 classes=$3 i=0 aar dir
  rm -rf "$root"; mkdir -p "$root" "$classes"
  [ -s "$list" ] || return 0
  for aar in $(tr ':' ' ' < "$list"); do
    i=$((i+1)); dir=$root/$(printf '%03d' $i)-$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
    done
  done
}
unpack_list "$BUILD/aars-main.txt" "$BUILD/aar" "$BUILD/classes"
unpack_list "$BUILD/aars-test.txt" "$BUILD/aar-test" "$BUILD/test-classes"

res_args=(-S "$BASEDIR/src/main/res")   # first -S wins; later ones are overlays
pkgs=()
if [ -n "$EXTRA" ]; then IFS=: read -r -a pkgs <<< "$EXTRA"; fi
for dir in "$BUILD"/aar/*/; do
  dir=${dir%/}
  has_res=0
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && has_res=1
  [ -s "$dir/R.txt" ] || [ $has_res = 1 ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  [ -n "$pkg" ] || { echo "no package in $dir/AndroidManifest.xml" >&2; exit 1; }
  [[ " ${pkgs[*]} " == *" $pkg "* ]] || pkgs+=("$pkg")   # two AARs may share a package
  if [ $has_res = 1 ]; then res_args+=(-S "$dir/res"); fi
done
assets_args=()
[ -d "$BASEDIR/src/main/assets" ] && assets_args=(-A "$BASEDIR/src/main/assets")

rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets_args[@]}" \
  -I "$FRAMEWORK_RES" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$GEN" -F "$BUILD/resources.ap_"
# the committed Manifest.java already holds the permission constant that aapt writes again
rm -f "$GEN/com/ixmerex/deersound/Manifest.java"
