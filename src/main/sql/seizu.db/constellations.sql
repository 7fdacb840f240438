-- Constellation names at their label positions (J2000, raz/dez in radians).
CREATE TABLE constellations (raz REAL, dez REAL, name TEXT);
INSERT INTO constellations VALUES (0.349066, 0.715585, 'Andromeda');
INSERT INTO constellations VALUES (6.195919, 0.366519, 'Pegasus');
INSERT INTO constellations VALUES (0.349066, 0.197804, 'Pisces');
INSERT INTO constellations VALUES (0.523599, -0.122173, 'Cetus');
INSERT INTO constellations VALUES (5.846853, -0.122173, 'Aquarius');
INSERT INTO constellations VALUES (0.261799, 0.977384, 'Cassiopeia');
INSERT INTO constellations VALUES (0.061087, -0.523599, 'Sculptor');
INSERT INTO constellations VALUES (1.483530, 0.052360, 'Orion');
