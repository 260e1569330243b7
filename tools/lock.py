#!/usr/bin/env python3
"""Dev-time helper (not part of the build): compute an explicit, Gradle-like (highest
version wins, POM dependencyManagement of selected modules raises members) closure of
Android/KMP artifacts from their POMs, fetching the POMs with mvn itself, and print the
<dependency> lines (type aar/jar, exclusions *:*) to paste into pom.xml.
Usage: REPO=~/.m2/repository python3 tools/lock.py tools/lock-roots.txt > deps.xml
Roots file: 'g:a:v [test]' lines, 'force g:a v' (pin), 'exclude <regex on g:a>'."""
import os,re,subprocess,sys,xml.etree.ElementTree as ET
REPO=os.environ.get('REPO',os.path.expanduser('~/.m2/repository'))
NS='{http://maven.apache.org/POM/4.0.0}'
def vkey(v):
    parts=re.split(r'[.-]',v)
    return [(0,int(p)) if p.isdigit() else (-1,p) for p in parts]
def pomfile(g,a,v): return f"{REPO}/{g.replace('.','/')}/{a}/{v}/{a}-{v}.pom"
def fetch(gavs):
    gavs=[x for x in gavs if not os.path.exists(pomfile(*x))]
    if not gavs: return
    deps="".join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>" for g,a,v in gavs)
    os.makedirs('fetch',exist_ok=True)
    open('fetch/pom.xml','w').write(f'<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>f</artifactId><version>1</version><dependencies>{deps}</dependencies></project>')
    r=subprocess.run(['mvn','-B','-q','-f','fetch/pom.xml','-Dmaven.repo.local='+REPO,'-fae','dependency:resolve'],capture_output=True,text=True)
    for g,a,v in gavs:
        if not os.path.exists(pomfile(g,a,v)): print('MISSING POM',g,a,v,file=sys.stderr)
def parse(g,a,v):
    f=pomfile(g,a,v)
    if not os.path.exists(f): return None
    t=ET.parse(f).getroot()
    props={}
    p=t.find(NS+'properties')
    if p is not None:
        for c in p: props[c.tag.replace(NS,'')]=(c.text or '').strip()
    props['project.version']=v
    def sub(s): return re.sub(r'\$\{([^}]+)\}',lambda m:props.get(m.group(1),m.group(0)),s or '')
    pk=t.find(NS+'packaging'); pk=pk.text.strip() if pk is not None else 'jar'
    deps=[];cons=[]
    ds=t.find(NS+'dependencies')
    for d in (ds if ds is not None else []):
        gg=sub(d.findtext(NS+'groupId'));aa=sub(d.findtext(NS+'artifactId'));vv=sub(d.findtext(NS+'version') or '')
        sc=d.findtext(NS+'scope') or 'compile'; op=(d.findtext(NS+'optional') or 'false').strip()
        if sc.strip() in ('test','provided','system') or op=='true': continue
        vv=re.sub(r'[\[\]()\s]','',vv).split(',')[0]
        if not vv or '$' in vv: print('NOVERSION',g,a,v,'->',gg,aa,vv,file=sys.stderr); continue
        deps.append((gg,aa,vv,sc.strip()))
    dm=t.find(NS+'dependencyManagement')
    if dm is not None:
        for d in dm.iter(NS+'dependency'):
            if (d.findtext(NS+'scope') or '')=='import': continue
            cons.append((sub(d.findtext(NS+'groupId')),sub(d.findtext(NS+'artifactId')),re.sub(r'[\[\]()\s]','',sub(d.findtext(NS+'version') or '')).split(',')[0]))
    return pk,deps,cons
roots=[l.split() for l in open(sys.argv[1]) if l.strip() and not l.startswith('#')]
excl=[]
forced={}  # g:a -> v  (like dependencyManagement: wins)
sel={}; scope={}
for r in roots:
    if r[0]=='force': forced[r[1]]=r[2]; continue
    if r[0]=='exclude': excl.append(r[1]); continue
    g,a,v=r[0].split(':'); sel[f'{g}:{a}']=v; scope[f'{g}:{a}']=r[1] if len(r)>1 else 'compile'
for it in range(100):
    for k,v in forced.items():
        if k in sel: sel[k]=v
    fetch([tuple(k.split(':'))+(v,) for k,v in sel.items()])
    want={}; wscope={}
    for k,v in list(sel.items()):
        if k not in scope: pass
    # recompute the reachable graph from roots with current selection
    reach={}; order=[]
    stack=[(f"{r[0].split(':')[0]}:{r[0].split(':')[1]}", r[1] if len(r)>1 else 'compile') for r in roots if r[0] not in ('force','exclude')]
    newsel=dict(sel); cons_all=[]
    while stack:
        k,sc=stack.pop()
        prev=reach.get(k)
        if prev=='compile' or prev==sc: continue
        if prev=='test' and sc=='test': continue
        reach[k]=sc if prev is None or sc=='compile' else prev
        g,a=k.split(':'); v=newsel[k]
        pr=parse(g,a,v)
        if pr is None: continue
        pk,deps,cons=pr
        cons_all+=cons
        for gg,aa,vv,dsc in deps:
            kk=f'{gg}:{aa}'
            if any(re.fullmatch(e,kk) for e in excl): continue
            if kk in forced: vv=forced[kk]
            if kk not in newsel or vkey(vv)>vkey(newsel[kk]): newsel[kk]=vv
            stack.append((kk, sc))
    # constraints: raise members already reachable
    for gg,aa,vv in cons_all:
        kk=f'{gg}:{aa}'
        if kk in reach and kk not in forced and vv and vkey(vv)>vkey(newsel[kk]): newsel[kk]=vv
    changed = {k:v for k,v in newsel.items() if sel.get(k)!=v}
    sel=newsel
    if not changed and it>0:
        break
    print('iter',it,'changed',len(changed),file=sys.stderr)
fetch([tuple(k.split(':'))+(v,) for k,v in sel.items() if k in reach])
for k in sorted(reach):
    g,a=k.split(':'); v=sel[k]
    pr=parse(g,a,v)
    pk=pr[0] if pr else 'jar'
    if pk=='pom': continue            # KMP/BOM roots without classes
    if pk=='bundle': pk='jar'
    ty='' if pk=='jar' else f'<type>{pk}</type>'
    sc='' if reach[k]!='test' else '<scope>test</scope>'
    print(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{ty}{sc}'
          '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
