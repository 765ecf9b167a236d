"""Keeps aapt's resource ids equal to the checked-in R.java.
pins.py pin T: writes T/pins/values/public.xml pinning every name that both R.java and aapt's
unpinned pass (T/r-unpinned) hold; pins.py check T: fails when T/generated-sources/r differs."""
import glob, os, re, sys

def entries(path):
    src = open(path).read()
    return {(c, n): int(v, 0) for c, body in re.findall(r'static final class (\w+) \{(.*?)\n    \}', src, re.S)
            for n, v in re.findall(r'int (\w+) ?= ?(0x[0-9a-fA-F]+|\d+);', body)}

mode, T = sys.argv[1], sys.argv[2]
checked = entries('src/main/java/com/solnotro/sportrecord/R.java')
if mode == 'pin':
    linked = entries(f'{T}/r-unpinned/com/solnotro/sportrecord/R.java')
    styles = {}
    for f in glob.glob('src/main/res/values*/*.xml'):
        for n in re.findall(r'<style\s+name="([^"]+)"', open(f).read()):
            styles[n.replace('.', '_')] = n
    lines = []
    for (t, n), v in sorted(checked.items()):
        if (t, n) not in linked:
            continue
        name = styles.get(n, n) if t == 'style' else n
        if t == 'id':  # aapt v1 wants a pinned id defined in values
            lines.append(f'  <item type="id" name="{name}"/>')
        lines.append(f'  <public type="{t}" name="{name}" id="0x{v:08x}"/>')
    os.makedirs(f'{T}/pins/values', exist_ok=True)
    with open(f'{T}/pins/values/public.xml', 'w') as out:
        out.write('<resources>\n' + '\n'.join(lines) + '\n</resources>\n')
else:
    linked = entries(f'{T}/generated-sources/r/com/solnotro/sportrecord/R.java')
    bad = [f'{c}.{n}: R.java {checked[(c, n)]:#x}, aapt {v:#x}' for (c, n), v in linked.items()
           if (c, n) in checked and checked[(c, n)] != v]
    if bad:
        sys.exit('resource ids differ from R.java:\n' + '\n'.join(bad))
