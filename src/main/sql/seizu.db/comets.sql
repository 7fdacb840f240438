-- Photographed comets: osculating elements (J2000) from the Minor Planet Center's comet list, epoch
-- 2022-08-24 (JD 2459815.5), tp the perihelion time as a Julian day (TT), m1 the absolute magnitude H
-- and k1 = 2.5 x its slope G; Ikeya-Seki from JPL's Small-Body Database, which gives no magnitude
-- parameters for it (m1 = k1 = 0). ddate: the date of discovery.
CREATE TABLE comets (name TEXT, image TEXT, e REAL, tp REAL, q REAL, i REAL, kn REAL, w REAL, m1 REAL, k1 REAL, epoch REAL, ddate TEXT, desc TEXT);
INSERT INTO comets VALUES ('1P/Halley', 'halley.png', 0.966503, 2446484.19500, 0.59863, 162.1946, 59.2191, 112.1408, 4.0, 15.0, 2459815.5, '1758-12-25', 'The best known periodic comet: its return in 1758 bore out Halley''s prediction. Next perihelion in 2061.');
INSERT INTO comets VALUES ('2P/Encke', 'encke.png', 0.847971, 2460239.49630, 0.337456, 11.4366, 334.2307, 187.0986, 11.5, 15.0, 2459815.5, '1786-01-17', 'The bright comet with the shortest known period, 3.3 years.');
INSERT INTO comets VALUES ('67P/Churyumov-Gerasimenko', 'churyumov.png', 0.649791, 2459520.58800, 1.210578, 3.8718, 36.3299, 22.145, 11.0, 10.0, 2459815.5, '1969-09-20', 'Target of the Rosetta mission; the lander Philae touched down on it in November 2014.');
INSERT INTO comets VALUES ('153P/Ikeya-Zhang', 'ikeya-zhang.png', 0.989709, 2452336.37950, 0.518874, 28.055, 93.3794, 34.8116, 9.0, 10.0, 2459815.5, '2002-02-01', 'Naked-eye comet of spring 2002, the return of the comet of 1661.');
INSERT INTO comets VALUES ('C/2020 F3 (NEOWISE)', 'neowise.png', 0.999145, 2459034.11750, 0.295417, 129.0405, 61.0461, 37.3288, 7.5, 13.0, 2459815.5, '2020-03-27', 'The brightest comet of 2020 in the northern sky, found by the NEOWISE space telescope.');
INSERT INTO comets VALUES ('C/2017 K2 (PANSTARRS)', 'panstarrs.png', 1.000798, 2459933.18310, 1.796903, 87.5622, 88.2351, 236.198, 1.5, 10.0, 2459815.5, '2017-05-21', '');
INSERT INTO comets VALUES ('C/1965 S1-A (Ikeya-Seki)', 'ikeya-seki.png', 0.999915, 2439054.6837, 0.007786, 141.8642, 346.9947, 69.0486, 0, 0, 2439040.5, '1965-09-18', 'Kreutz sungrazer and one of the brightest comets of the last thousand years; it split at perihelion.');
