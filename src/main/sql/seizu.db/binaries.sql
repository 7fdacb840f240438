-- Visual binaries with orbits (the Sixth Catalog of Orbits of Visual Binary Stars' graded orbits:
-- Sirius, Bond et al. 2017; alpha Cen, Pourbaix et al. 2002; Procyon, Bond et al. 2015; 70 Oph,
-- Pourbaix 2000). per in years, peria the epoch of periastron (year), a in arcseconds, ic (inclination),
-- kn (node) and w (periastron argument) in degrees. raz/dez in radians (J2000, SIMBAD), par the
-- Hipparcos parallax in arcseconds, magnitudes V of the components, identifiers WDS/ADS/HIP/HD.
-- 70 Oph has no proper name (''); alpha Cen, south of the ADS's limit, has no ADS number.
CREATE TABLE binaries (name TEXT, desig TEXT, con TEXT, raz REAL, dez REAL, par REAL, per REAL, peria REAL,
  a REAL, ex REAL, ic REAL, kn REAL, w REAL, spk TEXT, mag REAL, magb REAL, wds TEXT, ads TEXT, hip TEXT, hd TEXT);
INSERT INTO binaries VALUES ('Sirius', 'α CMa AB', 'Canis Major', 1.767794, -0.291751, 0.37921, 50.1284, 1994.5715, 7.4957, 0.59142, 136.336, 45.4, 149.161, 'A1V', -1.46, 8.44, '06451-1643', '5423', '32349', '48915');
INSERT INTO binaries VALUES ('Rigil Kentaurus', 'α Cen AB', 'Centaurus', 3.838015, -1.061753, 0.74212, 79.91, 1875.66, 17.57, 0.5179, 79.205, 204.85, 231.65, 'G2V', -0.01, 1.33, '14396-6050', '', '71683', '128620');
INSERT INTO binaries VALUES ('Procyon', 'α CMi AB', 'Canis Minor', 2.004083, 0.091193, 0.28456, 40.84, 1967.78, 4.3075, 0.39785, 31.408, 97.339, 92.676, 'F5IV-V', 0.37, 10.7, '07393+0514', '6251', '37279', '61421');
INSERT INTO binaries VALUES ('', '70 Oph AB', 'Ophiuchus', 4.73619, 0.043635, 0.19662, 88.38, 1895.94, 4.554, 0.4999, 121.16, 302.12, 13.96, 'K0V', 4.2, 6.0, '18055+0230', '11046', '88601', '165341');
