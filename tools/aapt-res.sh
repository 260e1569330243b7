#!/usr/bin/env bash
# Run by exec-maven-plugin (generate-sources). Args: <basedir> <build dir>.
# 1. unzip every AAR copied by maven-dependency-plugin into target/aar/<name>/
# 2. explode their classes.jar (+ libs/*.jar) into target/classes (test-only AARs: target/test-classes)
# 3. public.xml from the committed R.java files, so aapt gives them the same ids
# 4. aapt: resource APK from the manifest + src/main/res + stubs/res + every AAR's res/, plus
#    R.java (final ids: the older Java screens switch on them) for every AAR package that has
#    resources and for the older screens' package; R.java files for packages whose R.java is
#    committed under src/main/java are dropped (the committed one wins)
# 5. Robolectric's com/android/tools/test_config.properties on the test class path
set -euo pipefail
BASE=$1; T=$2
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }

xzip() { # xzip <archive> <dest>
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

STAMP=$T/aar/.stamp
mkdir -p "$T/aar" "$T/classes" "$T/test-classes"
if [ ! -f "$STAMP" ] || [ -n "$(find "$T/aar-files" -name '*.aar' -newer "$STAMP" | head -1)" ]; then
  for kind in main test; do
    out=$T/classes; [ $kind = test ] && out=$T/test-classes
    for a in "$T"/aar-files/$kind/*.aar; do
      [ -e "$a" ] || continue
      d=$T/aar/$(basename "$a" .aar)
      rm -rf "$d"; xzip "$a" "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] || continue
        xzip "$j" "$out"
        # two AARs may ship the same META-INF/<name>.kotlin_module (CMP's library_release):
        # keep each under the AAR's name so that Kotlin still finds every library's top-level functions
        for m in $(unzip -Z1 "$j" 'META-INF/*.kotlin_module' 2>/dev/null); do
          unzip -p "$j" "$m" > "$out/META-INF/$(basename "$d")-$(basename "$m")"
        done
      done
    done
  done
  # aapt (v1) dialect: <id name=".."/> (aapt2 only) -> <item type="id" name=".."/>
  find "$T"/aar/*/res -path '*/values*' -name '*.xml' -print0 2>/dev/null \
    | xargs -0 -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
  # Debian's framework-res.apk is API 29: strip every android: attribute it lacks (API 30+, e.g.
  # androidx.core android:lStar, glance android:clipToOutline) from styleables, styles and layouts
  aapt dump resources "$FW" | grep -oE 'spec resource 0x0101[0-9a-f]{4} android:attr/[A-Za-z0-9_]+' \
    | sed 's#.*/##' | sort -u > "$T/aar/.fw-attrs"
  grep -rhoE '(name="android:[A-Za-z0-9_]+"|android:[A-Za-z0-9_]+=)' "$T"/aar/*/res 2>/dev/null \
    | sed -E 's/^name="android:([A-Za-z0-9_]+)"$/\1/; s/^android:([A-Za-z0-9_]+)=$/\1/' | sort -u \
    | comm -23 - "$T/aar/.fw-attrs" | while read -r n; do
      echo "aapt-res: stripping android:$n (not in $FW)"
      grep -rlE "(name=\"android:$n\"|android:$n=)" "$T"/aar/*/res | xargs -r sed -i -E \
        -e "/<attr name=\"android:$n\"[^>]*\/>/d" -e "/<item name=\"android:$n\">.*<\/item>/d" \
        -e "s/[[:space:]]android:$n=\"[^\"]*\"//g"
    done
  # ... and replace references to framework colors/dimens it lacks (API 31 system_accent1_600,
  # system_app_widget_background_radius, used by glance's -v31 resources) by plain values
  aapt dump resources "$FW" | grep -oE 'spec resource 0x01[0-9a-f]{6} android:[a-z]+/[A-Za-z0-9_.]+' \
    | sed 's#.* android:##' | sort -u > "$T/aar/.fw-all"
  grep -rhoE '@android:(color|dimen)/[A-Za-z0-9_.]+' "$T"/aar/*/res 2>/dev/null | sed 's/@android://' | sort -u \
    | comm -23 - "$T/aar/.fw-all" | while read -r r; do
      case $r in color/*) v='#FF808080';; *) v='16dp';; esac
      echo "aapt-res: @android:$r -> $v (not in $FW)"
      grep -rl "@android:$r\b" "$T"/aar/*/res | xargs -r sed -i -E "s|@android:$r\b|$v|g"
    done
  # ActionBarSherlock (older screens) and appcompat, compiled into one package, define some attrs
  # (background, navigationMode, ...) in other formats: ABS's definitions give way to references
  # inside its styleables and go away outside them
  for abs in "$T"/aar/actionbarsherlock-*/res/values/values.xml; do
    [ -f "$abs" ] || continue
    defs() { grep -hoE '<attr [^>]*>' "$@" | grep -E 'format=|[^/]>$' | grep -oE 'name="[A-Za-z]+"' | cut -d'"' -f2 | sort -u; }
    NAMES=$(comm -12 <(defs "$abs") <(find "$T"/aar/*/res -path '*/values*' -name '*.xml' ! -path "$abs" -print0 \
      | xargs -0 cat | defs -) | paste -sd, -) perl -0pi -e '
      my %n = map { $_ => 1 } split /,/, $ENV{NAMES};
      $_ = join "", map {
        my $p = $_;
        if ($p =~ /^<declare-styleable/) {
          $p =~ s{<attr name="(\w+)"[^>]*?/>}{$n{$1} ? qq(<attr name="$1"/>) : $&}ge;
          $p =~ s{<attr name="(\w+)"[^>]*?(?<!/)>.*?</attr>}{$n{$1} ? qq(<attr name="$1"/>) : $&}gse;
        } else {
          $p =~ s{\s*<attr name="(\w+)"[^>]*?/>}{$n{$1} ? "" : $&}ge;
          $p =~ s{\s*<attr name="(\w+)"[^>]*?(?<!/)>.*?</attr>}{$n{$1} ? "" : $&}gse;
        }
        $p
      } split /(<declare-styleable\b.*?<\/declare-styleable>)/s;' "$abs"
  done
  rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"
  touch "$STAMP"
fi

# ---- resources ----
RES_ARGS=(); PKGS=()
for d in "$T"/aar/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  case "$d" in */monitor-*) continue;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && PKGS+=("$p")
  fi
done

# committed R.java -> res-public/values/public.xml (fixed ids)
PUB=$T/res-public/values; mkdir -p "$PUB"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  find "$BASE/src/main/java" -name R.java -print0 | xargs -0 -r awk '
    /static (final )?class [a-z]+/ { match($0, /class [a-z]+/); type = substr($0, RSTART+6, RLENGTH-6) }
    /static (final )?int [A-Za-z0-9_]+ *= *-?[0-9]+;/ {
      if (type == "styleable") next
      match($0, /int [A-Za-z0-9_]+/); name = substr($0, RSTART+4, RLENGTH-4)
      match($0, /= *-?[0-9]+/); v = substr($0, RSTART+1, RLENGTH-1) + 0
      if (v < 0) v += 4294967296
      printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, v
      if (type == "id") printf "  <item type=\"id\" name=\"%s\"/>\n", name
    }' | sort -u
  echo '</resources>'
} > "$PUB/public.xml"

GEN=$T/generated-sources/r; rm -rf "$GEN"; mkdir -p "$GEN"
# the older Java screens import their R from the package they were first published under
PKGS+=(org.jalrovia.android.apps.eventcounterwidget)
# ... and the drawer shadow from the package of the navigation-drawer replacement (stubs/)
PKGS+=(com.sherlock.navigationdrawer)
[ -d "$BASE/stubs/res" ] && RES_ARGS=(-S "$BASE/stubs/res" "${RES_ARGS[@]}")
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$T/res-public" -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -I "$FW" -F "$T/resources.ap_" -J "$GEN" ${EXTRA:+--extra-packages "$EXTRA"}

# drop generated R.java where the project commits its own
while IFS= read -r r; do
  rel=${r#"$BASE/src/main/java/"}
  rm -f "$GEN/$rel"
done < <(find "$BASE/src/main/java" -name R.java)

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$BASE/src/main/assets
EOF
echo "aapt: $(ls "$GEN" -R | grep -c '^R.java$') R.java files, ${#RES_ARGS[@]} args, apk $(stat -c %s "$T/resources.ap_") bytes"
